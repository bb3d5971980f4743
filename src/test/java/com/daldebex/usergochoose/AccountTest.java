/*
 * Walks login, the "Me" page, personal data, settings, logout and quick payment through real
 * activities against the shared test backend, and provides the static helpers that
 * AccountChangeTest reuses. Screens launches activities, clicks views, idles the looper and polls
 * with waitFor, while state gives direct access to the backend's accounts and sent codes. Results
 * are read three ways: the intent an activity asked to start, the SharedPrefs values the app
 * stores, and fields of the backend's State. Each test uses its own mobile number because that
 * state is shared between tests.
 */
package com.daldebex.usergochoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import app.event2.EventBusUtils;
import app.event2.IndexedValue;
import app.share.SharedPrefs;
import backend.State;
import cn.jpush.android.api.JPushInterface;
import com.daldebex.usergochoose.ui.activity.Login2Activity;
import com.daldebex.usergochoose.ui.activity.LoginActivity;
import com.daldebex.usergochoose.ui.activity.MainActivity;
import com.daldebex.usergochoose.ui.activity.MeActivity;
import com.daldebex.usergochoose.ui.activity.PersonalDataActivity;
import com.daldebex.usergochoose.ui.activity.QuickPaymentActivity;
import com.daldebex.usergochoose.ui.activity.RealNameActivity;
import com.daldebex.usergochoose.ui.activity.SettingActivity;
import com.daldebex.usergochoose.ui.activity.TripActivity;
import com.daldebex.usergochoose.ui.activity.WalletActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Log in, the "Me" page, personal data, settings and quick payment. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @After
    public void leaveScreens() {
        Screens.leaveScreens();
    }

    @BeforeClass
    public static void startBackend() {
        Screens.backend();
    }

    static State state() {
        // Tests read and change server-side data through this object.
        return Screens.backend().state;
    }

    static Activity launch(Class<? extends Activity> clazz) throws Exception {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), clazz));
    }

    /** The class the activity asked to start last, without launching it. */
    static Class<?> started(Activity activity) throws Exception {
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        // Only peeks, so the intent stays queued and a later startedNext sees it again. Null means
        // nothing was requested.
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    static Class<?> startedNext(Activity activity) throws Exception {
        // Consumes the intent, so each call moves on to the next request the activity made.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    static String pref(String key) {
        // Prefixing "" makes a String of whatever type is stored, and an absent key reads as the
        // default "".
        return "" + SharedPrefs.getPreference(RuntimeEnvironment.getApplication(), key, "");
    }

    /** Types a whole code into a VerificationCodeInputView (its hidden edit field). */
    static void typeCode(View codeView, String code) {
        ((EditText) ((ViewGroup) codeView).getChildAt(1)).setText(code);
        // Runs what the new text posted to the main looper before returning.
        Screens.idle();
    }

    /** Clicks a view of the dialog shown last. */
    static void clickDialog(int id) {
        // Fails with a NullPointerException if no dialog has been shown yet.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        Screens.idle();
    }

    @Test
    public void logsInWithPhoneAndSmsCode() throws Exception {
        String mobile = "13800000701";
        Activity me = launch(MeActivity.class);
        Screens.click(me, R.id.sb_me_profile);           // checkLogin: logged out, so the login screen
        LoginActivity login = (LoginActivity) Screens.next(me);

        login.phoneInput.setText(mobile);
        login.agreementCheckBox.setChecked(true);
        Screens.click(login, R.id.btn_login_commit);
        // Sending the code takes a server round trip, so the test polls until the code screen is
        // requested.
        Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Login2Activity codeScreen = (Login2Activity) Screens.next(login);
        assertTrue(Screens.texts(codeScreen).contains("验证码已发送至 +" + mobile));
        assertFalse(codeScreen.countdownView.isEnabled());   // the resend countdown runs

        String code = state().lastCode(mobile);
        // Picks a code sure to differ from the real one: "1111" if the real code is "0000", else
        // "0000".
        typeCode(codeScreen.codeInput, code.equals("0000") ? "1111" : "0000");
        Screens.waitFor(() -> "验证码错误".equals(Screens.lastToast()));
        assertNull(started(codeScreen));
        // A wrong code neither navigates nor stores a token.
        assertEquals("", pref("token"));

        typeCode(codeScreen.codeInput, code);
        Screens.waitFor(() -> shadowOf(codeScreen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class, startedNext(codeScreen));
        assertTrue(codeScreen.isFinishing());
        assertTrue(login.isFinishing());                 // closed by the login event
        // The stored token, mobile and id are those of the server account.
        assertEquals(state().account(mobile).token, pref("token"));
        assertEquals(mobile, pref("mobile"));
        assertEquals("" + state().account(mobile).id, pref("id"));
    }

    @Test
    public void loginRefusesBadPhoneAndUntickedAgreement() throws Exception {
        String mobile = "13800000702";
        LoginActivity login = (LoginActivity) launch(LoginActivity.class);
        login.agreementCheckBox.setChecked(true);
        // One digit short of the 11-digit numbers used elsewhere. It is refused on the screen, so
        // the toast is checked with no wait.
        login.phoneInput.setText("1380000070");
        Screens.click(login, R.id.btn_login_commit);
        assertEquals(login.getString(R.string.common_phone_input_error), Screens.lastToast());

        Screens.resetClickGuard();
        login.phoneInput.setText(mobile);
        login.agreementCheckBox.setChecked(false);
        Screens.click(login, R.id.btn_login_commit);
        assertEquals("请先勾选用户协议", Screens.lastToast());
        // Gives any request that was sent time to reach the backend before asserting that none
        // recorded a code.
        Thread.sleep(300);
        assertNull(state().lastCode(mobile));
        assertNull(started(login));
    }

    @Test
    public void meShowsAccountAndGatesItsRows() throws Exception {
        State.Account account = Screens.loginAs("13800000703", false);
        synchronized (state()) {
            // 12.5 plus 3 given makes the 15.5元 total the page must show.
            account.balance = 12.5;
            account.give = 3;
        }
        Activity me = launch(MeActivity.class);
        Screens.waitFor(() -> Screens.texts(me).contains("15.5元"));
        // The mask keeps the first three and last four digits.
        assertTrue(Screens.texts(me).contains("138****0703"));
        ImageView mark = me.findViewById(R.id.iv_me_real_name_icon);
        // icon_cancel is the mark for an account that is not real-named.
        assertEquals(R.drawable.icon_cancel, shadowOf(mark.getDrawable()).getCreatedFromResId());

        Screens.click(me, R.id.sb_me_wallet_paper);      // checkAccount: not real-named
        assertEquals(RealNameActivity.class, startedNext(me));
        Screens.click(me, R.id.sb_me_profile);           // checkLogin only
        assertEquals(PersonalDataActivity.class, startedNext(me));

        synchronized (state()) {
            account.realNameStatus = 1;
        }
        EventBusUtils.post(new IndexedValue<>(8421504, null));   // refresh from the server
        // Polls until the refreshed status reaches SharedPrefs, after which the mark must have
        // switched.
        Screens.waitFor(() -> "1".equals(pref("realNameStatus")));
        assertEquals(R.drawable.icon_me_real_name, shadowOf(mark.getDrawable()).getCreatedFromResId());
        Screens.click(me, R.id.sb_me_wallet_paper);
        assertEquals(WalletActivity.class, startedNext(me));
        Screens.click(me, R.id.sb_me_trip);
        assertEquals(TripActivity.class, startedNext(me));

        // A rightward swipe across the page closes it.
        swipeRight(me);
        assertTrue(me.isFinishing());
    }

    /**
     * Sends one down-move-up gesture along the vertical middle, from x = 10 to width - 10 over 100
     * ms, then idles so the finish is processed.
     */
    private static void swipeRight(Activity activity) {
        View root = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        float y = root.getHeight() / 2f;
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, root.getWidth() / 2f, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, root.getWidth() - 10, y, 0));
        Screens.idle();
    }

    @Test
    public void personalDataShowsStoredAccount() throws Exception {
        Screens.loginAs("13800000704", true);
        SharedPrefs.putPreference(RuntimeEnvironment.getApplication(), "userName", "张三");  // as login stores it
        Activity me = launch(MeActivity.class);
        Screens.waitFor(() -> !pref("idNumber").isEmpty());  // cached by the "Me" page
        Screens.click(me, R.id.sb_me_profile);
        Activity data = Screens.next(me);
        assertEquals(PersonalDataActivity.class, data.getClass());
        // The ID is masked to its first three and last four characters: 110101199003077777 becomes
        // 110****7777.
        assertTrue(Screens.texts(data).containsAll(Arrays.asList("138****0704", "张三", "110****7777", "已认证")));
    }

    @Test
    public void settingsShowCacheQuickPayAboutAndPush() throws Exception {
        Screens.loginAs("13800000705", false);
        SharedPrefs.putPreference(RuntimeEnvironment.getApplication(), "quickPayment", "0");
        // 2048 bytes in the cache directory, expected to show as 2.00KB (2048 / 1024).
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "account-test.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        Activity setting = launch(SettingActivity.class);
        // With quickPayment stored as "0", the row is expected to read 已开启.
        assertTrue(Screens.texts(setting).containsAll(Arrays.asList("2.00KB", "138****0705", "已开启")));

        Screens.click(setting, R.id.sb_setting_cache);
        // Clearing the cache deletes the file, after which the size reads 0.00B.
        Screens.waitFor(() -> Screens.texts(setting).contains("0.00B"));
        assertFalse(cached.exists());

        Screens.click(setting, R.id.sb_setting_about);
        Activity about = Screens.next(setting);
        assertTrue(Screens.texts(about).contains("版本号 1.5.6"));     // the manifest's versionName

        Screens.click(setting, R.id.sb_setting_msg);
        // The push row turns push off for the app.
        assertTrue(JPushInterface.isPushStopped(setting));
    }

    @Test
    public void logoutConfirmsThenClearsSessionOnServerAndApp() throws Exception {
        State.Account account = Screens.loginAs("13800000706", false);
        Activity setting = launch(SettingActivity.class);
        Screens.click(setting, R.id.btn_setting_logout);
        // The logout happens only after the confirm in the message dialog.
        clickDialog(R.id.tv_message_dialog_confirm);
        Screens.waitFor(() -> pref("token").isEmpty());
        assertNull(account.token);
        assertEquals("", pref("mobile"));
        // Moves the clock 500 ms before looking for the MainActivity request.
        Screens.idleFor(500);
        assertEquals(MainActivity.class, startedNext(setting));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void quickPaymentIsStoredOnlyWhenServerAgrees() throws Exception {
        String mobile = "13800000707";
        State.Account account = Screens.loginAs(mobile, false);
        QuickPaymentActivity quick = (QuickPaymentActivity) launch(QuickPaymentActivity.class);
        // The switch starts unchecked for a freshly logged-in account.
        assertFalse(quick.switchButton.isChecked());

        quick.switchButton.performClick();
        // The click stores "0" locally, and the server account's quickPay is 0. This is the same
        // "0" the settings row shows as 已开启.
        Screens.waitFor(() -> "0".equals(pref("quickPayment")));
        assertEquals(0, account.quickPay);

        // After expireToken the server refuses this account's token on the next request.
        state().expireToken(mobile);                    // the server now refuses
        quick.switchButton.performClick();
        // The refused request clears the stored token, and neither side records quick pay as
        // turned on.
        Screens.waitFor(() -> pref("token").isEmpty());
        assertNotEquals("1", pref("quickPayment"));
        assertEquals(0, account.quickPay);
    }
}
