/*
 * Robolectric tests for the demo screens: the helmet lock dialogs and lock polling of
 * `Test2Activity`, the shrink animation of `TestActivity`, the `Dialog2Activity` gallery, the copy
 * and GPS-check screens, the `StatusActivity` state menu, and `DepositActivity.start`.
 * `clickOpens` detects a newly shown dialog by comparing `ShadowDialog.getLatestDialog()` before
 * and after a click. `pick` lays out and taps the status menu's list. The backend starts once per
 * class, and `Screens.leaveScreens` runs after each test.
 */
package com.daldebex.usergochoose;

import static com.daldebex.usergochoose.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.ui.activity.BluetoothActivity;
import com.daldebex.usergochoose.ui.activity.CopyActivity;
import com.daldebex.usergochoose.ui.activity.DepositActivity;
import com.daldebex.usergochoose.ui.activity.Dialog2Activity;
import com.daldebex.usergochoose.ui.activity.LockStatusCallback;
import com.daldebex.usergochoose.ui.activity.StatusActivity;
import com.daldebex.usergochoose.ui.activity.Test2Activity;
import com.daldebex.usergochoose.ui.activity.TestActivity;
import com.daldebex.usergochoose.ui.activity.TripDetailsActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The test and demo screens, and a closure of app/launcher replaying its call. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    @After
    public void leaveScreens() {
        Screens.leaveScreens();
    }

    @BeforeClass
    public static void startBackend() {
        Screens.backend();
    }

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Builds a server reply with code "0" by splicing `data` into JSON text, so `data` must not
     * contain quotes or backslashes; the anonymous `TypeToken` keeps the generic
     * `HttpData<String>` type for Gson.
     */
    private static HttpData<String> answer(String data) {
        return new Gson().fromJson("{\"code\":\"0\",\"data\":\"" + data + "\"}", new TypeToken<HttpData<String>>() {}.getType());
    }

    /** Clicks a button and returns the dialog it opened (showing), or fails. */
    private static Dialog clickOpens(Activity activity, int id) {
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.click(activity, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A click that shows nothing, or that reuses the same dialog instance, leaves the latest
        // dialog unchanged and fails here, with the button's resource name in the message.
        assertNotSame("button " + activity.getResources().getResourceEntryName(id) + " opens a dialog", before, dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void helmetLockButtonsShowEachDialogState() throws Exception {
        Screens.loginAs("13500000001", false);
        Activity test2 = open(Test2Activity.class);
        assertTrue(texts(clickOpens(test2, R.id.btn_dialog_light_light)).contains("头盔锁已开，请尽快取走"));
        assertTrue(texts(clickOpens(test2, R.id.btn_dialog_light_flicker)).contains("温馨提示"));
        assertTrue(texts(clickOpens(test2, R.id.btn_dialog_light_force_return)).contains("已插好，重新还车"));
        List<String> failed = texts(clickOpens(test2, R.id.btn_dialog_light_loading));
        assertTrue(failed.toString(), failed.contains("头盔归还失败") && failed.contains("重新检测"));
        // The list's `toString()` is searched because the amount sits inside a longer text,
        // whereas `List.contains` needs an exact element.
        assertTrue(texts(clickOpens(test2, R.id.btn_dialog_light_finish)).toString().contains("222元"));

        // state 5 ("view the order"): its button opens the trip's details
        Dialog update = clickOpens(test2, R.id.btn_dialog_light_update);
        assertTrue(texts(update).toString().contains("111111元"));
        update.findViewById(R.id.btn_yes).performClick();
        Screens.idle();
        // `getNextStartedActivity` takes the intent the "view the order" button started; the order
        // id travels as the string "338".
        Intent trip = shadowOf(test2).getNextStartedActivity();
        assertEquals(TripDetailsActivity.class.getName(), trip.getComponent().getClassName());
        assertEquals("338", trip.getStringExtra("order_id"));
        assertTrue(!update.isShowing());
    }

    @Test
    public void test2PollsTheLockStatusAndFillsTheProgressRing() throws Exception {
        Screens.loginAs("13500000002", false);
        Activity test2 = open(Test2Activity.class);
        // the demo's fixed vehicle is unknown to the server: its answer is shown
        Screens.waitFor(() -> "车辆不存在，请核对车辆编号".equals(Screens.lastToast()));
        // an answer "1" (lock still out) asks to put the helmet back; any other answer says it is back
        LockStatusCallback callback = new LockStatusCallback((Test2Activity) test2, test2);
        callback.onSucceed(answer("0"));
        assertEquals("头盔锁已归还", Screens.lastToast());
        callback.onSucceed(answer("1"));
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("请先将头盔放回车框"));

        View logo = test2.findViewById(R.id.niv_top_logo);
        // After 9 s of looper time the top logo is hidden; 1.5 s more brings the success toast and
        // shows the logo again.
        Screens.idleFor(9000);
        assertEquals(View.INVISIBLE, logo.getVisibility());
        Screens.idleFor(1500);
        assertEquals("开车成功", Screens.lastToast());
        assertEquals(View.VISIBLE, logo.getVisibility());
    }

    @Test
    public void testScreenShrinksItsLayout() throws Exception {
        // to 90% about the centre in 2 s, held afterwards
        Animation animation = open(TestActivity.class).findViewById(R.id.constraint).getAnimation();
        // A 200×100 view in a 200×100 parent: scaling to 0.9 about the centre x = 100 moves the
        // left edge by 100 × (1 − 0.9) = 10, the translation checked below.
        animation.initialize(200, 100, 200, 100);
        Transformation end = new Transformation();
        // Samples 3 s after the start, past the 2 s run, so the held end state is read.
        animation.getTransformation(animation.getStartTime() + 3000, end);
        float[] matrix = new float[9];
        end.getMatrix().getValues(matrix);
        assertEquals(0.9f, matrix[Matrix.MSCALE_X], 0.001f);
        assertEquals(0.9f, matrix[Matrix.MSCALE_Y], 0.001f);
        assertEquals(10f, matrix[Matrix.MTRANS_X], 0.01f);
    }

    @Test
    public void dialogGalleryOpensEachSample() throws Exception {
        Activity gallery = open(Dialog2Activity.class);
        int[] samples = {R.id.btn_dialog2_save_amount, R.id.btn_dialog2_not_enough_amount, R.id.btn_dialog2_no_ebike,
                R.id.btn_dialog2_time_out_1, R.id.btn_dialog2_low_temp, R.id.btn_dialog2_no_blacklist,
                R.id.btn_dialog2_countdown_reserve, R.id.btn_dialog2_return_failed};
        // These samples only need to open a new showing dialog; the next three are also checked
        // for a text they show.
        for (int id : samples) {
            clickOpens(gallery, id);
        }
        assertTrue(texts(clickOpens(gallery, R.id.btn_dialog2_time_out_3)).toString().contains("透支额度 5 元"));
        assertTrue(texts(clickOpens(gallery, R.id.btn_dialog2_blacklist)).toString().contains("2021-5-5"));
        // The ride countdown dialog must hold a text that is exactly "1".
        assertTrue(texts(clickOpens(gallery, R.id.btn_dialog2_countdown_ride)).contains("1"));

        // the "other blacklist state" button only toasts
        Dialog last = ShadowDialog.getLatestDialog();
        Screens.click(gallery, R.id.btn_dialog2_wrong_state);
        // The same latest dialog shows that this button opened none.
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals("黑名单只有两种状态", Screens.lastToast());

        Dialog deposit = clickOpens(gallery, R.id.btn_dialog2_deposit_return);
        List<String> texts = texts(deposit);
        assertTrue(texts.toString(), texts.contains("亲爱的骑士：") && texts.contains("继续退押金") && texts.contains("我还要用车"));
    }

    @Test
    public void copyScreenOpens() throws Exception {
        assertTrue(Screens.texts(open(CopyActivity.class)).contains("复制"));
    }

    @Test
    public void gpsCheckOpensLocationSettingsOnlyWhenGpsIsOff() throws Exception {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS on, the screen starts nothing. Each `open` creates a new activity, so its queue
        // of started intents begins empty.
        assertNull(shadowOf(open(BluetoothActivity.class)).getNextStartedActivity());

        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity check = open(BluetoothActivity.class);
        // With GPS off, the screen both starts the location settings action and toasts.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(check).getNextStartedActivity().getAction());
        assertEquals("请开启", Screens.lastToast());
    }

    /** Picks the item at this position of the menu dialog shown last. */
    private static void pick(int position) {
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        RecyclerView items = menu.findViewById(R.id.recycle_view);
        // Measuring with unspecified specs and laying out at 1000×1000 makes the RecyclerView bind
        // its rows; otherwise the view holder lookup below returns null.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 1000);
        assertEquals(4, items.getAdapter().getItemCount());
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle();
        // A picked item must also close the menu, so the next pick can rely on the latest dialog
        // being a fresh menu.
        assertTrue(!menu.isShowing());
    }

    @Test
    public void statusMenuPicksTheHintShown() throws Exception {
        // the menu opens with the screen; the title bar's right button brings it back
        StatusActivity status = (StatusActivity) open(StatusActivity.class);
        // Position 2 shows the no-data hint and position 3 the custom text; position 1, used last,
        // shows the request-error hint.
        pick(2);
        assertTrue(Screens.texts(status).contains(status.getString(R.string.hint_layout_no_data)));

        status.getTitleBar().getRightView().performClick();
        pick(3);
        assertTrue(Screens.texts(status).contains("自定义提示"));

        // "请求错误": a click on the hint retries (loading), which clears the hint 2.5 s later
        status.getTitleBar().getRightView().performClick();
        pick(1);
        assertTrue(Screens.texts(status).contains(status.getString(R.string.hint_layout_error_request)));
        // The retry click puts the layout into its loading state, so it stays shown until 2.5 s of
        // looper time pass.
        status.getLayout().performClick();
        assertTrue(status.getLayout().isShow());
        Screens.idleFor(2500);
        assertTrue(!status.getLayout().isShow());
    }

    @Test
    public void launcherClosureReplaysTheStartItWraps() throws Exception {
        Activity from = open(CopyActivity.class);
        // DepositActivity.start is woven by hand: the debug-log advice proceeds into DepositLauncher,
        // whose run(Object[]) unboxes the arguments and replays DepositActivity.launch
        DepositActivity.start(from, 2, 12.5);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(DepositActivity.class.getName(), started.getComponent().getClassName());
        // The missing-extra defaults (0) differ from the values passed, so these assertions show
        // the arguments were carried through.
        assertEquals(2, started.getIntExtra("money_type", 0));
        assertEquals(12.5, started.getDoubleExtra("money", 0), 0);
    }
}
