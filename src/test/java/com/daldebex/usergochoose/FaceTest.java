/*
 * Drives the real-name screen, the face check screen and the ChuangLan entry under Robolectric
 * against a backend that is started once per class. Each test checks what the flow leaves behind:
 * the backend account, the stored preferences and the events posted on the default EventBus. Each
 * test logs in through Screens, launches a screen, clicks through it and waits for asynchronous
 * results with Screens.waitFor. setUp puts the face SDK into a passing state, and tests call
 * setLive(false) to force a failed check. Every FaceActivity built by openFace is kept in faces so
 * tearDown can destroy it before Screens.leaveScreens.
 */
package com.daldebex.usergochoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.daldebex.usergochoose.ui.activity.AccountReplaceActivity;
import com.daldebex.usergochoose.ui.activity.ChuangLanActivity;
import com.daldebex.usergochoose.ui.activity.FaceActivity;
import com.daldebex.usergochoose.ui.activity.FaceNewActivity;
import com.daldebex.usergochoose.ui.activity.FaceOldActivity;
import com.daldebex.usergochoose.ui.activity.QiYuActivity;
import com.daldebex.usergochoose.ui.activity.RealNameActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import app.event2.IndexedValue;
import app.share.SharedPrefs;
import backend.State;
import face.sdk.FaceSdk;

/** Real name, the face check for its three uses, the six-digit fallback, ChuangLan. */
@RunWith(RobolectricTestRunner.class)
public class FaceTest {

    /** Events the app posts: 1052688 real name done, 2105376 face check passed. */
    public static class Events {
        /**
         * Holds the index of each received IndexedValue in arrival order; repeats are kept, and
         * tests only ask whether an index is present.
         */
        public final List<Integer> seen = new ArrayList<>();

        @Subscribe
        public void on(IndexedValue event) {
            seen.add(event.getIndex());
        }
    }

    /**
     * setUp registers this instance with the default EventBus at the start of each test.
     */
    private final Events events = new Events();
    /**
     * Holds the controller of every FaceActivity that openFace builds, so tearDown can take each
     * one down.
     */
    private final List<ActivityController<?>> faces = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        // Starts the backend before any test runs; tests later reach its state through the same
        // call.
        Screens.backend();
    }

    @Before
    public void setUp() {
        // a live person in front of the face camera; the prompt sounds play
        FaceSdk.getInstance().setFacesInView(1);
        // With one face in view, the actions done and a live subject, every face check passes
        // unless a test turns setLive off.
        FaceSdk.getInstance().setActionsDone(true);
        FaceSdk.getInstance().setLive(true);
        FaceSdk.getInstance().setFaceImage("ZmFjZQ==");
        // Gives every media source a MediaInfo of 1000 and 0, so the shadow player has data for
        // the prompt sounds instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The face screen finds camera and storage permission already granted.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        EventBus.getDefault().register(events);
        // a click on the same button as the last test's is not a quick repeat
        Screens.resetClickGuard();
    }

    @After
    public void tearDown() {
        // Android destroys the face screens once they finish; they share the one face camera
        for (ActivityController<?> face : faces) {
            // Steps down from the resumed state that setup() left, in lifecycle order.
            face.pause().stop().destroy();
        }
        Screens.leaveScreens();
    }

    /** Opens the face screen this one started, as Android would. */
    private FaceActivity openFace(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a later call sees
        // the next start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(FaceActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, using the intent and extras
        // that the starting screen built.
        faces.add(Robolectric.buildActivity(FaceActivity.class, intent).setup());
        // Lets the work the face screen queued on start run before the screen is returned.
        Screens.idle();
        // The controller just added is the last one in faces.
        return (FaceActivity) faces.get(faces.size() - 1).get();
    }

    private Activity realName(String name, String id) throws Exception {
        // Fills both fields and submits, then returns at once; callers wait for whatever the
        // submit triggers.
        Activity activity = Screens.launch(new Intent(app, RealNameActivity.class));
        ((EditText) activity.findViewById(R.id.real_name_name)).setText(name);
        ((EditText) activity.findViewById(R.id.real_name_id_card)).setText(id);
        Screens.click(activity, R.id.submit_button);
        return activity;
    }

    /** A screen the face check is opened from (VehicleInformationDialog's host). */
    private static Activity host() throws Exception {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), QiYuActivity.class));
    }

    /** The face screen as VehicleInformationDialog opens it. */
    private FaceActivity face(String type) throws Exception {
        Activity host = host();
        // The fifth argument is the last six digits of the ID: the six-digit fallback compares
        // typed input against 077777.
        FaceActivity.start(host, true, "张三", "110101199003077777", "077777", type);
        return openFace(host);
    }

    /** The showing dialog that holds this view, once it shows. */
    static Dialog dialogWith(int viewId) {
        // A one-element array lets the lambda store its result, since a captured local must be
        // effectively final.
        Dialog[] found = new Dialog[1];
        Screens.waitFor(() -> {
            // If several showing dialogs hold the view, the last one found wins; dismissed dialogs
            // are skipped by the isShowing check.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void realNameConfirmsDirectly() throws Exception {
        State.Account account = Screens.loginAs("13600000101", false);
        Activity activity = realName("李四", "320102199003071028");
        // The screen finishes only once the submit succeeds.
        Screens.waitFor(activity::isFinishing);
        assertEquals("认证成功", Screens.lastToast());
        assertEquals(1, account.realNameStatus);
        assertEquals("李四", account.name);
        // The status is stored as the string "1", not as a number.
        assertEquals("1", SharedPrefs.getPreference(app, "realNameStatus", ""));
        assertTrue(events.seen.contains(1052688));
    }

    @Test
    public void realNameThroughFaceRetriesAfterRefusal() throws Exception {
        State.Account account = Screens.loginAs("13600000102", false);
        // With faceRequired set, real name goes through the consent screen and the face check; the
        // finally block clears the flag so other tests confirm directly.
        Screens.backend().state.faceRequired = true;
        try {
            Activity realName = realName("王五", "320102199003071036");
            Screens.waitFor(() -> shadowOf(realName).peekNextStartedActivity() != null);
            Activity consent = Screens.next(realName);
            assertEquals(FaceNewActivity.class, consent.getClass());
            // Clicking before the box is ticked only shows a toast and stays on the consent
            // screen.
            Screens.click(consent, R.id.btn_face_new);
            assertEquals("请先勾选用户用户人脸隐私协议", Screens.lastToast());

            ((CheckBox) consent.findViewById(R.id.checkbox)).setChecked(true);
            // Not live, so the first check fails and shows the refusal dialog.
            FaceSdk.getInstance().setLive(false);
            Screens.click(consent, R.id.btn_face_new);
            FaceActivity face = openFace(consent);
            Dialog refused = dialogWith(R.id.btn_real_name_confirm);
            // A refused check leaves the account unconfirmed.
            assertEquals(0, account.realNameStatus);

            FaceSdk.getInstance().setLive(true);
            // The retry now passes, and the face, consent and real-name screens all finish.
            refused.findViewById(R.id.btn_real_name_confirm).performClick();
            Screens.waitFor(face::isFinishing);
            assertEquals(1, account.realNameStatus);
            assertEquals("320102199003071036", SharedPrefs.getPreference(app, "idNumber", ""));
            assertTrue(consent.isFinishing() && realName.isFinishing());
        } finally {
            Screens.backend().state.faceRequired = false;
        }
    }

    @Test
    public void boundIdOffersAccountReplace() throws Exception {
        State.Account owner = Screens.loginAs("13600000103", true);
        // Writes under the state's monitor, the same lock the other tests take when they touch
        // backend state.
        synchronized (Screens.backend().state) {
            owner.idNumber = "320102199003071044";
        }
        State.Account account = Screens.loginAs("13600000104", false);
        Activity activity = realName("张三", "320102199003071044");
        Dialog offer = dialogWith(R.id.cancelButton);
        assertEquals("该身份证已被注册", ((TextView) offer.findViewById(R.id.titleView)).getText().toString());
        offer.findViewById(R.id.cancelButton).performClick();
        // The cancel button of the already-registered dialog opens account replacement; the new
        // account stays unconfirmed.
        assertEquals(AccountReplaceActivity.class, Screens.next(activity).getClass());
        assertEquals(0, account.realNameStatus);
    }

    @Test
    public void rideFaceCheckFailsThenPasses() throws Exception {
        Screens.loginAs("13600000105", true);
        FaceSdk.getInstance().setLive(false);
        FaceActivity face = face("2");
        Dialog failed = dialogWith(R.id.tv_step_fail_retry);
        // A failed check posts no face-passed event.
        assertFalse(events.seen.contains(2105376));

        FaceSdk.getInstance().setLive(true);
        failed.findViewById(R.id.tv_step_fail_retry).performClick();
        Screens.waitFor(face::isFinishing);
        assertTrue(events.seen.contains(2105376));
    }

    @Test
    public void secondFailureFallsBackToLastSixIdDigits() throws Exception {
        Screens.loginAs("13600000106", true);
        // The stored ID ends in 077777; the input 077778 below differs only in its last digit, so
        // it must be rejected.
        SharedPrefs.putPreference(app, "idNumber", "110101199003077777");
        FaceSdk.getInstance().setLive(false);
        FaceActivity face = face("2");
        // Retrying while still not live fails a second time, and the second dialog's retry opens
        // the ID-digit dialog.
        dialogWith(R.id.tv_step_fail_retry).findViewById(R.id.tv_step_fail_retry).performClick();
        Dialog again = dialogWith(R.id.tv_step_fail_retry);
        assertEquals("人脸验证多次未通过，请输入身份证号后六位完成验证",
                ((TextView) again.findViewById(R.id.tv_step_fail_message)).getText().toString());
        again.findViewById(R.id.tv_step_fail_retry).performClick();

        Dialog verify = dialogWith(R.id.tv_id_verify_confirm);
        EditText digits = verify.findViewById(R.id.et_id_verify_input);
        digits.setText("077778");
        verify.findViewById(R.id.tv_id_verify_confirm).performClick();
        // A wrong entry only toasts: the face screen stays open and no event is posted.
        assertEquals("对比失败，请重新输入", Screens.lastToast());
        assertFalse(face.isFinishing() || events.seen.contains(2105376));

        digits.setText("077777");
        // Checked right after the click, with no wait: a correct entry finishes the face screen
        // and posts the event.
        verify.findViewById(R.id.tv_id_verify_confirm).performClick();
        assertTrue(face.isFinishing() && events.seen.contains(2105376));
    }

    @Test
    public void faceProtocolIsSignedAfterCheck() throws Exception {
        State.Account account = Screens.loginAs("13600000107", true);
        // The user name and ID are read from preferences, not passed in by the caller.
        SharedPrefs.putPreference(app, "userName", "张三");
        SharedPrefs.putPreference(app, "idNumber", "110101199003077777");
        Activity host = host();
        FaceOldActivity.start(host);
        Activity consent = Screens.next(host);
        // The login number is shown masked, keeping its first three and last four digits.
        assertTrue(Screens.texts(consent).contains("136****0107"));
        ((CheckBox) consent.findViewById(R.id.checkbox)).setChecked(true);
        Screens.click(consent, R.id.btn_face_old);
        assertTrue(consent.isFinishing());

        FaceActivity face = openFace(consent);
        // A face check opened from this consent screen carries type "3".
        assertEquals("3", face.faceType);
        Screens.waitFor(face::isFinishing);
        assertEquals(1, account.faceProtocolStatus);
        assertTrue(events.seen.contains(2105376));
    }

    @Test
    public void chuangLanOpensFaceCheckWithToken() throws Exception {
        Screens.loginAs("13600000108", true);
        Activity activity = Screens.launch(new Intent(app, ChuangLanActivity.class));
        ((EditText) activity.findViewById(R.id.et_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_idcard)).setText("110101199003071233");
        Screens.click(activity, R.id.btn_face_set_auth);
        // The face screen is not built here, so it is never added to faces; the test only reads
        // the extras passed to it.
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("type"));
        assertEquals("张三", next.getStringExtra("name"));
        assertEquals("110101199003071233", next.getStringExtra("cardNo"));
    }
}
