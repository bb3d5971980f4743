/*
 * Drives the wallet screens against the State object that Screens.backend() holds. Each test logs
 * in its own Account and sets its fields while holding the State's lock, then launches a screen
 * and acts on it by clicks, touch drags and dialog buttons. It checks both the texts shown and the
 * Account fields afterwards. Top-ups go through FUPaySDK, whose next answer comes from
 * setNextPaymentPaid; awaitPayment finds the order the app created, and markPaid then marks it
 * paid in the backend. Results that arrive later are polled with Screens.waitFor, not asserted at
 * once.
 */
package com.daldebex.usergochoose;

import static com.daldebex.usergochoose.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ui.dialog.BalanceDialog;
import app.ui.dialog.RechargeDialog;
import backend.State;
import backend.State.Account;
import backend.State.Flow;
import backend.State.Payment;

import com.amap.api.location.AMapLocationClient;
import com.daldebex.usergochoose.ui.activity.BillingDetailsActivity;
import com.daldebex.usergochoose.ui.activity.DepositActivity;
import com.daldebex.usergochoose.ui.activity.RechargeActivity;
import com.daldebex.usergochoose.ui.activity.RefundActivity;
import com.daldebex.usergochoose.ui.activity.WalletActivity;
import com.fuiou.pay.sdk.FUPaySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Wallet, refunds, bill, top-up and the pay dialogs, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Runs once before any test of the class, so Screens.backend() has been called before the
     * first screen is launched.
     */
    @BeforeClass
    public static void startBackend() {
        Screens.backend();
    }

    /** Screens of earlier tests stay registered on the app's EventBus: their events must not cross; nor their taps guard. */
    @Before
    @After
    public void forgetScreens() throws Exception {
        Screens.leaveScreens();
        // Resets the pay answer to unpaid, so a test that set it to paid without using it cannot
        // make the next test's first payment succeed.
        FUPaySDK.setNextPaymentPaid(false);
        Screens.resetClickGuard();
    }

    /**
     * The tests hold this object's lock around every change they make to Account fields and while
     * scanning payments.
     */
    static State state() {
        return Screens.backend().state;
    }

    /**
     * Logs in a new account for this mobile number; every test uses its own number. The wallet
     * total shows balance plus give, e.g. 20 and 5 show 25.0元, and 30 and 6 show 36.0元.
     */
    static Account user(String mobile, double balance, double give) {
        Account a = Screens.loginAs(mobile, true);
        synchronized (state()) {
            a.balance = balance;
            a.give = give;
        }
        return a;
    }

    /**
     * The wallet fills in its amounts later, so callers wait for the total text before reading the
     * other amounts.
     */
    static Activity wallet() throws Exception {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
    }

    /**
     * Fails with a message instead of returning null; the cast to V is unchecked, so a wrong view
     * type fails only where the caller uses the result.
     */
    static <V extends View> V inDialog(int id) {
        return Objects.requireNonNull(Screens.shownInDialog(id), "no dialog shows it");
    }

    /**
     * Idling after the click lets the dialog's handlers, and whatever they post, run before the
     * next check.
     */
    static void clickInDialog(int id) {
        inDialog(id).performClick();
        Screens.idle();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so the
     * item must be on screen before this is called.
     */
    static void clickItem(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle();
    }

    /** Drags a finger over the view by dy pixels (down pulls, up pushes). */
    static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts at the view's centre, in the view's own coordinates.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Every event shares the down time t and they come 10 ms apart; for dy = -400 the finger
        // moves from the centre to 200 and then to 400 pixels above it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
        Screens.idle();
    }

    /** Waits, without running the looper (the pay SDK's answer waits), for a new pay order of this account. */
    static Payment awaitPayment(Account a, int before) throws InterruptedException {
        // Polls every 20 ms for at most 10 seconds of wall clock. On each pass it collects this
        // account's orders and returns the last one found in payments.values() once there are more
        // than before; callers pass 0 for a first order and 1 for a second.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            synchronized (state()) {
                List<Payment> own = new ArrayList<>();
                state().payments.values().stream().filter(p -> p.customer == a.id).forEach(own::add);
                if (own.size() > before) {
                    return own.get(own.size() - 1);
                }
            }
        }
        // Thrown as an AssertionError, so a missing order reads as a failed check.
        throw new AssertionError("no pay order");
    }

    @Test
    public void walletTotalsAndPledgeAndDispatchRefunds() throws Exception {
        Account a = user("13700000801", 20, 5);
        synchronized (state()) {
            a.cashPledge = 99;
            a.dispatchMoney = 10;
        }
        Activity wallet = wallet();
        // A total of 25 is just 20 + 5: the pledge of 99 and the dispatch money of 10 are not part
        // of it.
        Screens.waitFor(() -> text(wallet, R.id.totalMoneyText).equals("25.0元"));
        assertEquals("20.0元", text(wallet, R.id.balanceMoneyText));
        assertEquals("5.0元", text(wallet, R.id.giveMoneyText));

        // pledge: "我还要用车" keeps it, "继续退押金" refunds it and the wallet hides the row
        Screens.click(wallet, R.id.cashPledgeText);
        Activity deposit = Screens.next(wallet);
        assertEquals(DepositActivity.class, deposit.getClass());
        assertTrue(Screens.texts(deposit).contains("99.0元"));
        Screens.click(deposit, R.id.btn_prepaid_refund);
        // rightButton keeps the pledge and cancelButton refunds it, as the amounts checked after
        // each click show.
        clickInDialog(R.id.rightButton);
        Screens.resetClickGuard();
        assertEquals(99, a.cashPledge, 0);
        // The same button is clicked a second time, right after the click guard was reset.
        Screens.click(deposit, R.id.btn_prepaid_refund);
        clickInDialog(R.id.cancelButton);
        // The refund completes later; the deposit screen finishes once it is done, and only then
        // is the amount checked.
        Screens.waitFor(deposit::isFinishing);
        assertEquals(0, a.cashPledge, 0);
        // The wallet hides the row once the pledge is 0.
        assertEquals(View.GONE, wallet.findViewById(R.id.cashPledgeText).getVisibility());

        // dispatch fee: refunded, the wallet reloads and hides the row
        Screens.click(wallet, R.id.dispatchText);
        Activity dispatch = Screens.next(wallet);
        assertTrue(Screens.texts(dispatch).contains("10.0元"));
        Screens.resetClickGuard();
        Screens.click(dispatch, R.id.btn_prepaid_refund);
        clickInDialog(R.id.cancelButton);
        // The wait is on the wallet, which reloads by itself; the dispatch screen is not checked.
        Screens.waitFor(() -> wallet.findViewById(R.id.dispatchText).getVisibility() == View.GONE);
        assertEquals(0, a.dispatchMoney, 0);
    }

    @Test
    public void balanceRefundNeedsTheOtherReasonText() throws Exception {
        Account a = user("13700000802", 30, 6);
        Activity wallet = wallet();
        Screens.waitFor(() -> text(wallet, R.id.totalMoneyText).equals("36.0元"));

        Screens.click(wallet, R.id.refundText);
        clickInDialog(R.id.cancelButton);          // "确认"
        Activity refund = Screens.next(wallet);
        assertEquals(RefundActivity.class, refund.getClass());
        // The refund screen is checked for the balance alone, 30.0, not for the total of 36.
        assertTrue(Screens.texts(refund).contains("30.0"));

        RecyclerView reasons = refund.findViewById(R.id.rv_server_list);
        clickItem(reasons, 4);                     // "其他" wants a text
        Screens.click(refund, R.id.submitBt);
        // The first submit is refused because the reason text is still empty.
        assertEquals("请输入简短描述", Screens.lastToast());
        ((EditText) ((ViewGroup) refund.findViewById(R.id.customEdit)).getChildAt(0)).setText("搬家了");
        // customEdit is a container; the EditText typed into is its first child.
        Screens.click(refund, R.id.submitBt);
        Screens.waitFor(refund::isFinishing);
        // The refund zeroes both the balance of 30 and the give of 6, and the newest flow, at
        // index 0, records it.
        assertEquals(0, a.balance, 0);
        assertEquals(0, a.give, 0);
        assertEquals("余额退款", a.flows.get(0).name);

        // the wallet reloads and says so; with nothing left the refund is refused
        Screens.waitFor(() -> text(wallet, R.id.totalMoneyText).equals("0.0元"));
        // The wallet shows a dialog titled with the result once its total has reloaded.
        assertEquals("退款成功", ((TextView) inDialog(R.id.titleView)).getText().toString());
        Screens.click(wallet, R.id.refundText);
        // With nothing left to refund, the click ends in a toast instead of the confirm dialog.
        assertEquals("您没有可退余额哦！", Screens.lastToast());
    }

    /**
     * Inserts at index 0 under the State lock, so the newest flow comes first, as the app's own
     * flows do.
     */
    static void addFlow(Account a, String name, double amount) {
        Flow f = new Flow();
        f.time = System.currentTimeMillis();
        f.name = name;
        f.amount = amount;
        synchronized (state()) {
            a.flows.add(0, f);
        }
    }

    @Test
    public void billPagesAndRefreshes() throws Exception {
        Account a = user("13700000803", 0, 0);
        for (int i = 0; i < 12; i++) {
            addFlow(a, "骑行消费", -1);
        }
        Activity bill = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), BillingDetailsActivity.class));
        RecyclerView list = bill.findViewById(R.id.recyclerView);
        // The first load shows 10 of the 12 flows, so the last 2 need a second page.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 10);

        list.scrollToPosition(9);
        Screens.idle();
        // At the end of the list, a drag of 400 pixels upward loads the next page: 10 + 2 = 12
        // rows.
        drag(bill.findViewById(R.id.refreshlayout), -400);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 12);

        addFlow(a, "余额充值", 50);
        list.scrollToPosition(0);
        Screens.idle();
        // At the top of the list, a drag of 400 pixels downward reloads the first page: back to 10
        // rows, with the new top-up first, shown with two decimals.
        drag(bill.findViewById(R.id.refreshlayout), 400);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 10 && Screens.texts(bill).contains("+50.00"));
    }

    @Test
    public void topUpCustomAmountUnpaidThenPaid() throws Exception {
        Account a = user("13700000804", 5, 0);
        // With location granted and a test place set, the backend's rules for that place load, 5
        // of them; when location is refused, 6 default amounts load instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setTestLocation(30.27, 120.15, "浙江省", "杭州市", "");
        Activity wallet = wallet();
        Screens.waitFor(() -> text(wallet, R.id.totalMoneyText).equals("5.0元"));
        Screens.click(wallet, R.id.rechargeText);
        Activity recharge = Screens.next(wallet);
        assertEquals(RechargeActivity.class, recharge.getClass());

        // the backend's rules for this place, then "其他金额" asks for the amount
        RecyclerView rules = recharge.findViewById(R.id.rv_list);
        Screens.waitFor(() -> rules.getAdapter().getItemCount() == 5);
        assertEquals(recharge.getString(R.string.recharge_activity_text2), text(recharge, R.id.tv_tips));
        // This choice of channel is what the check of channel 3 below expects.
        Screens.click(recharge, R.id.rb_ali);

        // a preset rule carries the offer (3 yuan gift on 30); the pay SDK answers unpaid: the balance stays
        clickItem(rules, 1);
        Screens.click(recharge, R.id.btn_recharge);
        Payment first = awaitPayment(a, 0);
        assertEquals(30, first.amount, 0);
        assertEquals(3, first.give, 0);
        assertEquals(3, first.channel);
        // The pay SDK still answers unpaid, as set before the test, so the app reports failure and
        // the order stays unpaid.
        Screens.waitFor(() -> "支付失败".equals(Screens.lastToast()));
        // A further 500 ms of idle clock leaves time for any wallet reload before the total is
        // checked.
        Screens.idleFor(500);
        assertFalse(first.paid);
        assertEquals("5.0元", text(wallet, R.id.totalMoneyText));

        // a custom amount, paid (the SDK's answer and the backend's notice): the wallet reloads
        clickItem(rules, 4);
        ((EditText) inDialog(R.id.et_amount_input)).setText("35");
        // Position 4 opens an amount dialog, into which 35 is typed.
        clickInDialog(R.id.btn_amount_confirm);
        FUPaySDK.setNextPaymentPaid(true);
        recharge.findViewById(R.id.btn_recharge).performClick();
        // This is the second order, so before is 1. Once markPaid has run, the total becomes 5 +
        // 35 = 40, with no gift on a custom amount.
        assertTrue(state().markPaid(awaitPayment(a, 1).id));
        Screens.waitFor(() -> text(wallet, R.id.totalMoneyText).equals("40.0元"));
        assertEquals("支付成功", Screens.lastToast());
    }

    @Test
    public void loggedOutWalletAsksToLogIn() throws Exception {
        wallet();
        // No account is logged in by this test, so the wallet only toasts.
        assertEquals("用户未登录", Screens.lastToast());
    }

    @Test
    public void balanceDialogsLeadToTopUpAndDeposit() throws Exception {
        Account a = user("13700000806", 0, 0);
        Activity wallet = wallet();

        // With a second argument of 1 the dialog's button opens the top-up screen; with 2 it opens
        // the deposit payment dialog.
        new BalanceDialog(wallet, 1, 10).show();
        Screens.idle();
        clickInDialog(R.id.btn_balance_recharge);
        assertEquals(RechargeActivity.class, Screens.next(wallet).getClass());

        // no deposit yet: the deposit dialog pays it, paid adds it on the backend
        new BalanceDialog(wallet, 2, 99).show();
        Screens.idle();
        clickInDialog(R.id.btn_balance_recharge);
        assertEquals("押金充值", ((TextView) inDialog(R.id.title_text)).getText().toString());
        FUPaySDK.setNextPaymentPaid(true);
        inDialog(R.id.confirm_button).performClick();
        Payment deposit = awaitPayment(a, 0);
        assertEquals("deposit", deposit.kind);
        assertTrue(state().markPaid(deposit.id));
        Screens.waitFor(() -> "支付成功".equals(Screens.lastToast()));
        // The pledge becomes the 99 passed to the dialog once the order is marked paid.
        assertEquals(99, a.cashPledge, 0);
    }

    @Test
    public void helmetFeeDialogTopsUpThenPaysFromBalance() throws Exception {
        Account a = user("13700000807", 10, 0);
        synchronized (state()) {
            a.helmetDebt = 30;
        }
        Activity wallet = wallet();
        // The amount of 30 matches the helmet debt set above.
        RechargeDialog pay = new RechargeDialog(wallet).setAmount("30").setDialogType(4);
        pay.show();
        Screens.idleFor(100);
        // The dialog loads the balance later, so the wait is for its text.
        Screens.waitFor(() -> "10.0元".equals(pay.balanceText.getText().toString()));
        pay.balanceRadio.performClick();
        // The balance of 10 is below the 30 asked, so choosing the balance turns the button into a
        // top-up link.
        assertEquals("去充值", pay.confirmButton.getText().toString());
        pay.confirmButton.performClick();
        Screens.idle();
        Activity recharge = Screens.next(wallet);
        assertEquals(RechargeActivity.class, recharge.getClass());

        // there: location refused, the default rules; nothing chosen is refused; 200 paid
        clickInDialog(R.id.tv_message_dialog_cancel);
        RecyclerView rules = recharge.findViewById(R.id.rv_list);
        Screens.waitFor(() -> rules.getAdapter().getItemCount() == 6);
        assertEquals("当前城市暂无充值优惠", text(recharge, R.id.tv_tips));
        Screens.click(recharge, R.id.btn_recharge);
        // With no amount chosen the top-up is refused, and the debt stays at 30.
        assertEquals("充值金额不能小于0", Screens.lastToast());
        assertEquals(30, a.helmetDebt, 0);
        clickItem(rules, 0);
        FUPaySDK.setNextPaymentPaid(true);
        recharge.findViewById(R.id.btn_recharge).performClick();
        assertTrue(state().markPaid(awaitPayment(a, 0).id));

        // the paid event makes the dialog check the balance again and pay the fee from it
        Screens.waitFor(() -> "支付成功".equals(Screens.lastToast()));
        Screens.idleFor(100);
        Screens.waitFor(() -> a.helmetDebt == 0);
        // The balance ends at 10 + 200 − 30 = 180: the top-up is paid in and then the fee is taken
        // out of it.
        assertEquals(180, a.balance, 0);
        // The dialog closes once the fee has been paid.
        Screens.waitFor(() -> !pay.isShowing());
    }

    @Test
    public void topUpWithLocationRefusedStillOffersAmounts() throws Exception {
        user("13700000808", 0, 0);
        Activity wallet = wallet();
        Screens.click(wallet, R.id.rechargeText);
        Activity recharge = Screens.next(wallet);

        // "开启定位" on the prompt, then the permission refused: the default amounts all the same
        clickInDialog(R.id.tv_message_dialog_confirm);
        // Confirming the prompt issues a location request, which is answered here as refused.
        assertTrue(Screens.answerPermissions(recharge, false));
        RecyclerView rules = recharge.findViewById(R.id.rv_list);
        // The same 6 default amounts load as when the prompt itself is cancelled.
        Screens.waitFor(() -> rules.getAdapter().getItemCount() == 6);
    }
}
