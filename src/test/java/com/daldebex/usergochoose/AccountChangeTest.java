/*
 * Walks the account-change flows end to end through the activities against the shared test
 * backend: changing a phone while logged in, recovering one while logged out, re-binding a
 * verified ID to the current phone, and cancelling the account. It also covers the refusals for a
 * mismatched identity or phone and for a running order. Helpers come from AccountTest and Screens.
 * Each test uses its own mobile number because the backend State is shared between tests. After
 * each server-backed step the test waits until the screen asks to start the next one, then opens
 * it with Screens.next.
 */
package com.daldebex.usergochoose;

import static com.daldebex.usergochoose.AccountTest.clickDialog;
import static com.daldebex.usergochoose.AccountTest.launch;
import static com.daldebex.usergochoose.AccountTest.pref;
import static com.daldebex.usergochoose.AccountTest.started;
import static com.daldebex.usergochoose.AccountTest.startedNext;
import static com.daldebex.usergochoose.AccountTest.state;
import static com.daldebex.usergochoose.AccountTest.typeCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.State;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.ui.activity.AccountReplaceActivity;
import com.daldebex.usergochoose.ui.activity.CancellationOneActivity;
import com.daldebex.usergochoose.ui.activity.CancellationThreeActivity;
import com.daldebex.usergochoose.ui.activity.CancellationTwoActivity;
import com.daldebex.usergochoose.ui.activity.LoginActivity;
import com.daldebex.usergochoose.ui.activity.MainActivity;
import com.daldebex.usergochoose.ui.activity.ModifyPhoneFourActivity;
import com.daldebex.usergochoose.ui.activity.ModifyPhoneOneActivity;
import com.daldebex.usergochoose.ui.activity.ModifyPhoneThreeActivity;
import com.daldebex.usergochoose.ui.activity.ModifyPhoneTwoActivity;
import com.daldebex.usergochoose.ui.activity.RealNameActivity;
import com.daldebex.usergochoose.ui.activity.SettingActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Change or recover the phone, re-bind an ID, cancel the account, and what blocks them. */
@RunWith(RobolectricTestRunner.class)
public class AccountChangeTest {

    @After
    public void leaveScreens() {
        Screens.leaveScreens();
    }

    /**
     * Both values must match the server account for the identity checks to pass.
     */
    private static final String NAME = "张三";
    private static final String ID = "110101199003077777";

    @BeforeClass
    public static void startBackend() {
        // Runs once before any test of the class, so all its tests share one backend.
        Screens.backend();
    }

    private static void waitStarted(Activity activity) {
        // The screen asks for its next activity only after the server has answered, so this polls
        // for that request.
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    /** A verified account on the server only (not logged in on this device). */
    private static State.Account serverAccount(String mobile) {
        // state().login makes account(mobile) below find the account. Its token is then set to
        // null so no server session remains.
        state().login(mobile);
        // Fields of the shared State are changed while holding its lock, as every test here does.
        synchronized (state()) {
            State.Account account = state().account(mobile);
            account.realNameStatus = 1;
            account.name = NAME;
            account.idNumber = ID;
            account.token = null;
            return account;
        }
    }

    private static void openOrder(State.Account account, int id) {
        State.Order order = new State.Order();
        order.id = id;
        // Links the order to the account through its id.
        order.customer = account.id;
        order.number = "NO" + id;
        synchronized (state()) {
            state().orders.put(id, order);         // status 0: riding
        }
    }

    /** Settings row -> steps one to four; returns step four. */
    private static Activity walkPhoneChange(int row, String oldMobile, String newMobile) throws Exception {
        // row picks the flow. sb_setting_phone starts a change and sb_setting_device_management a
        // recovery, and step four's text differs accordingly.
        Activity setting = launch(SettingActivity.class);
        Screens.click(setting, row);
        ModifyPhoneOneActivity one = (ModifyPhoneOneActivity) Screens.next(setting);
        // Step one sends the old phone with NAME and ID, to be checked against the server account.
        one.phoneEditText.setText(oldMobile);
        one.nameEditText.setText(NAME);
        one.idCardEditText.setText(ID);
        Screens.click(one, R.id.btn_modify_phone_submit);
        waitStarted(one);
        Activity two = Screens.next(one);
        assertEquals(ModifyPhoneTwoActivity.class, two.getClass());
        ((EditText) two.findViewById(R.id.et_phone_one)).setText(newMobile);
        Screens.click(two, R.id.submit_button);
        waitStarted(two);
        ModifyPhoneThreeActivity three = (ModifyPhoneThreeActivity) Screens.next(two);
        // The code the backend recorded for the new number is typed in full.
        typeCode(three.codeInputView, state().lastCode(newMobile));
        Screens.click(three, R.id.btn_modify_phone_three_submit);
        waitStarted(three);
        Activity four = Screens.next(three);
        assertEquals(ModifyPhoneFourActivity.class, four.getClass());
        return four;
    }

    @Test
    public void changesPhoneWhenLoggedInAndRealNamed() throws Exception {
        State.Account account = Screens.loginAs("13800000711", true);
        Activity four = walkPhoneChange(R.id.sb_setting_phone, "13800000711", "13800000712");
        assertTrue(Screens.texts(four).contains("账户手机号更改成功~"));
        // The same account object now sits under the new number, and nothing remains under the old
        // one.
        assertSame(account, state().account("13800000712"));
        assertNull(state().account("13800000711"));

        Screens.click(four, R.id.sb_confirm);
        assertEquals(MainActivity.class, startedNext(four));
        assertTrue(four.isFinishing());
    }

    @Test
    public void recoversPhoneWhenLoggedOut() throws Exception {
        State.Account account = serverAccount("13800000713");
        Activity four = walkPhoneChange(R.id.sb_setting_device_management, "13800000713", "13800000714");
        assertTrue(Screens.texts(four).contains("账户手机号找回成功~"));
        assertSame(account, state().account("13800000714"));
        assertNull(state().account("13800000713"));
    }

    @Test
    public void rebindsVerifiedIdToThisPhone() throws Exception {
        State.Account old = serverAccount("13800000715");
        Screens.loginAs("13800000716", false);
        Activity realName = launch(RealNameActivity.class);                 // its caller, on a registered ID
        // The name passed here is shown on the replace screen next to the logged-in phone.
        AccountReplaceActivity.start(realName, NAME);
        Activity replace = Screens.next(realName);
        assertTrue(Screens.texts(replace).containsAll(Arrays.asList("13800000716", NAME)));
        ((EditText) replace.findViewById(R.id.edit_name)).setText(ID);
        ((EditText) replace.findViewById(R.id.edit_number)).setText("13800000715");
        // Submits the ID and the old account's phone typed above.
        Screens.click(replace, R.id.btn_next);
        Screens.waitFor(() -> dialogWith(R.id.cancelButton) != null);   // the server's pre-check passed
        // The pre-check alone changes nothing on the server.
        assertSame(old, state().account("13800000715"));
        clickDialog(R.id.cancelButton);                                    // "确定绑定"
        Screens.waitFor(() -> "换绑成功，需要重新登录哦！".equals(Screens.lastToast()));
        // The old verified account now owns this phone, and its former number is freed.
        assertSame(old, state().account("13800000716"));
        assertNull(state().account("13800000715"));
        // The token is checked only after moving the clock 500 ms past the toast.
        Screens.idleFor(500);
        assertEquals("", pref("token"));
    }

    /** The showing dialog that holds this view, or null. */
    private static Dialog dialogWith(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog counts, so a dismissed one holding the same view is not found
        // again.
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }

    @Test
    public void cancelsAccountInThreeSteps() throws Exception {
        String mobile = "13800000717";
        Screens.loginAs(mobile, false);
        Activity setting = launch(SettingActivity.class);
        Screens.click(setting, R.id.sb_setting_cancellation);
        Activity one = Screens.next(setting);
        assertEquals(CancellationOneActivity.class, one.getClass());
        ((EditText) one.findViewById(R.id.et_personal_input_mobile)).setText(mobile);
        Screens.click(one, R.id.sbtn_cancellation_one);
        waitStarted(one);
        CancellationTwoActivity two = (CancellationTwoActivity) Screens.next(one);
        // The code the backend sent to this mobile.
        typeCode(two.codeInputView, state().lastCode(mobile));
        Screens.click(two, R.id.btn_login_confirm);
        clickDialog(R.id.tv_cancellation_hint_confirm);                   // confirm in the hint dialog
        waitStarted(two);
        Activity three = Screens.next(two);
        assertEquals(CancellationThreeActivity.class, three.getClass());
        // The account is already removed on the server by the time step three opens.
        assertNull(state().account(mobile));

        ((ViewGroup) ((MyActivity) three).getTitleBar()).getChildAt(0).performClick();   // title-bar back
        Screens.idle();
        // Going back from step three leads to the login screen.
        assertEquals(LoginActivity.class, startedNext(three));
        assertNull(started(three));                                        // login is started once
        assertEquals("", pref("token"));
    }

    @Test
    public void blockingOrderMismatchedPhoneAndIdentityAreRefused() throws Exception {
        String mobile = "13800000718";
        State.Account account = Screens.loginAs(mobile, true);

        // phone change: the server refuses an identity that is not the account's
        ModifyPhoneOneActivity change = (ModifyPhoneOneActivity) Screens.launch(new Intent(
                RuntimeEnvironment.getApplication(), ModifyPhoneOneActivity.class).putExtra("phone_type", "1"));
        // This screen was opened directly with phone_type "1" instead of through settings. The
        // name typed next differs from NAME, so the server answers with the mismatch toast.
        change.phoneEditText.setText(mobile);
        change.nameEditText.setText("李四");
        change.idCardEditText.setText(ID);
        Screens.click(change, R.id.btn_modify_phone_submit);
        Screens.waitFor(() -> "姓名或身份证号与账号信息不一致".equals(Screens.lastToast()));

        // cancellation: the typed phone must be this account's
        CancellationOneActivity cancel = (CancellationOneActivity) launch(CancellationOneActivity.class);
        // A number other than the logged-in one is refused on the screen itself, so the toast is
        // checked with no wait.
        cancel.inputPhone.setText("13800000719");
        Screens.click(cancel, R.id.sbtn_cancellation_one);
        assertEquals(cancel.getString(R.string.common_phone_input_error), Screens.lastToast());

        // a running order blocks both, on entry and on submit; no code is sent
        openOrder(account, 1380000718);
        Screens.click(change, R.id.btn_modify_phone_submit);
        // The change screen now shows a message dialog instead of opening step two.
        Screens.waitFor(() -> dialogWith(R.id.messageView) != null);
        assertEquals("您有一个进行中的订单，无法修改手机账号",
                ((TextView) dialogWith(R.id.messageView).findViewById(R.id.messageView)).getText().toString());
        // Dismissed so that the next dialog looked for is the cancellation one.
        dialogWith(R.id.messageView).dismiss();
        cancel.inputPhone.setText(mobile);
        Screens.resetClickGuard();
        Screens.click(cancel, R.id.sbtn_cancellation_one);
        // With the order running, the cancellation screen shows a dialog holding
        // tv_countdown_title instead of moving on.
        Screens.waitFor(() -> dialogWith(R.id.tv_countdown_title) != null);
        assertNull(started(change));
        assertNull(started(cancel));
        assertNull(state().lastCode(mobile));
        assertSame(account, state().account(mobile));
    }
}
