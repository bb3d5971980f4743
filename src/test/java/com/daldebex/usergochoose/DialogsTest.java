/*
 * Robolectric checks that dialogs open, show their texts, call their listeners and close as their
 * callers expect. Screen-driven tables are replayed by `openAndPress`, which clicks a screen
 * button, checks the latest dialog's text, presses one of its buttons and checks for a toast, a
 * started screen or nothing. Dialogs built directly go through `press`, with listeners made by
 * `record`. These are `java.lang.reflect.Proxy` objects that append each call to the instance list
 * `calls` as "method arg arg", so one joined string states the expected calls. Every test runs on
 * a `Dialog2Activity` launched fresh as `host` before it, and the backend starts once per class.
 */
package com.daldebex.usergochoose;

import static com.daldebex.usergochoose.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.response.AdvertisementBean;
import com.daldebex.usergochoose.http.response.HomeCouponBean;
import com.daldebex.usergochoose.http.response.VehicleScanningBean;
import com.daldebex.usergochoose.ui.activity.CustomerServiceCenterActivity;
import com.daldebex.usergochoose.ui.activity.Dialog2Activity;
import com.daldebex.usergochoose.ui.activity.MainActivity;
import com.daldebex.usergochoose.ui.activity.StatusActivity;
import com.daldebex.usergochoose.ui.activity.Test2Activity;
import com.daldebex.usergochoose.ui.activity.TripDetailsActivity;
import com.google.gson.Gson;
import com.hjq.base.BaseDialog;

import app.event2.EventBusUtils;
import app.event2.IndexedValue;
import app.share.PhoneUtils;
import app.ui.dialog.*;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @After
    public void leaveScreens() {
        Screens.leaveScreens();
    }

    /** Listener calls seen by the recorders, as "method arg arg". */
    private final List<String> calls = new ArrayList<>();
    /**
     * The activity each dialog is built on; a new one is launched before every test.
     */
    private Activity host;

    @BeforeClass
    public static void startBackend() {
        Screens.backend();
    }

    @Before
    public void setUp() throws Exception {
        host = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), Dialog2Activity.class));
    }

    @Test
    public void demoScreensOpenTheirDialogsAndButtonsAct() throws Exception {
        // screen button, text the dialog shows, dialog button pressed, then: toast, started screen, or null (closed)
        Object[][] dialog2 = {
                {R.id.btn_dialog2_save_amount, "请保持您的余额充足", R.id.btn_balance_recharge, "open"},
                {R.id.btn_dialog2_time_out_3, "您的透支额度 5 元已被使用完毕", R.id.btn_dialog_riding_confirm, null},
                {R.id.btn_dialog2_time_out_1, "钱包余额不足", R.id.btn_dialog_riding_cancel, null},
                {R.id.btn_dialog2_blacklist, "将于2021-5-5日前暂时停止", R.id.btn_black_confirm, null},
                {R.id.btn_dialog2_no_blacklist, "我们已停止为您提供出行服务", R.id.iv_dialog_close, null},
                {R.id.btn_dialog2_countdown_reserve, "预约倒计时", R.id.tv_countdown_confirm, null},
                {R.id.btn_dialog2_return_failed, "还车失败", R.id.cancelButton, "确定"},
                {R.id.btn_dialog2_deposit_return, "继续退押金", R.id.closeIconView, "取消"},
        };
        // A fourth column of "open" means the dialog must still be showing after the press; see
        // `openAndPress` for the other cases.
        for (Object[] row : dialog2) {
            openAndPress(host, row);
        }
        Dialog last = ShadowDialog.getLatestDialog();
        Screens.click(host, R.id.btn_dialog2_wrong_state);
        // No new latest dialog shows this button only toasts.
        assertSame(last, ShadowDialog.getLatestDialog());
        assertEquals("黑名单只有两种状态", Screens.lastToast());

        // the helmet demo asks the lock state of a sample order on start (logged in, else it logs out)
        Screens.loginAs("13910000001", false);
        Test2Activity test2 = (Test2Activity) Screens.launch(new Intent(host, Test2Activity.class));
        // Waits until the screen no longer reports a dialog showing, so the dialog of its start-up
        // lock query is gone before the buttons are clicked.
        Screens.waitFor(() -> !test2.isShowDialog());
        Object[][] helmet = {
                {R.id.btn_dialog_light_light, "头盔锁已开，请尽快取走", R.id.btn_yes, null},
                {R.id.btn_dialog_light_force_return, "请先将头盔放回车框", R.id.btn_submit, "强制还车111"},
                {R.id.btn_dialog_light_loading, "头盔归还失败", R.id.iv_icon, null},
                {R.id.btn_dialog_light_update, "111111元", R.id.btn_yes, TripDetailsActivity.class},
        };
        for (Object[] row : helmet) {
            openAndPress(test2, row);
        }

        // the status screen opens its menu at once; an item shows that state on the screen
        Activity status = Screens.launch(new Intent(host, StatusActivity.class));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        RecyclerView list = menu.findViewById(R.id.recycle_view);
        // The menu list needs a measure and layout pass before it has children; all four items
        // must be laid out to be counted.
        layout(list);
        assertEquals(4, list.getChildCount());
        list.getChildAt(2).performClick();
        Screens.idle();
        assertFalse(menu.isShowing());
        assertTrue(Screens.texts(status).contains(status.getString(R.string.hint_layout_no_data)));
    }

    @Test
    public void dialogButtonsReachTheCallersListener() {
        // as WalletActivity / RealNameActivity build it
        press(() -> new AppUiDialog(host).setListener(record(AppDialogListener.class)), R.id.leftButton, "onNegative", false);
        press(() -> new AppUiDialog(host).setListener(record(AppDialogListener.class)), R.id.rightButton, "onPositive", false);
        // ExchangeCardActivity: confirm leaves closing to the listener
        press(() -> new ExchangeCardDialog(host).setListener(record(DialogClickListener.class)), R.id.btn_dialog_riding_confirm, "onNegative", true);
        press(() -> new ExchangeCardDialog(host).setListener(record(DialogClickListener.class)), R.id.ic_exchange_success_close, "onPositive", false);
        // OrderPaymentActivity / RidingCardActivity: confirm hands over amount and pay type, and stays open
        press(() -> new CardPayDialog(host).setAmount("12.5").setPayType(0).setCallback(record(PayCallback.class)), R.id.btn_ui_confirm, "onPay 12.5 0 2 0.0", true);
        press(() -> new CardPayOkDialog(host).setAmount("30").setListener(record(PayDialogListener.class)), R.id.tv_ui_ok, "onConfirm", false);
        press(() -> new CardPayOkDialog(host).setAmount("30").setListener(record(PayDialogListener.class)), R.id.tv_ui_cancel, "onCancel", false);
        // FaceActivity
        press(() -> new RealNameFailureDialog(host, 1).setCallback(record(DialogItemListener.class)), R.id.btn_real_name_confirm, "onItemSelected 1", false);
        press(() -> new RealNameFailureDialog(host, 1).setCallback(record(DialogItemListener.class)), R.id.iv_real_name_close, "onItemDismissed 1", false);
        press(() -> new StepFailDialog(host, 2).setCallback(record(DialogCallback.class)), R.id.tv_step_fail_retry, "onSelect 2", false);
        press(() -> new StepFailDialog(host, 1).setCallback(record(DialogCallback.class)), R.id.tv_step_fail_cancel, "onCancel", false);
        press(() -> {
            // The input is filled before `press` shows the dialog. `onShow` is recorded first
            // because showing the dialog already calls the callback, and confirm then passes the
            // typed text.
            IdVerifyDialog d = new IdVerifyDialog(host).setCallback(record(TextCallback.class));
            ((EditText) d.findViewById(R.id.et_id_verify_input)).setText("123456");
            return d;
        }, R.id.tv_id_verify_confirm, "onShow,onConfirm 123456", true);
        press(() -> new IdVerifyDialog(host).setCallback(record(TextCallback.class)), R.id.tv_id_verify_cancel, "onShow,onCancel", false);
        // RechargeActivity custom amount, SettingActivity logout
        press(() -> {
            InputAmountDialog d = new InputAmountDialog(host).setCallback(record(AmountListener.class));
            ((EditText) d.findViewById(R.id.et_amount_input)).setText("88");
            return d;
        }, R.id.btn_amount_confirm, "onConfirm 88", false);
        // Tapping the title of this dialog counts as cancel for its listener.
        press(() -> new InputAmountDialog(host).setCallback(record(AmountListener.class)), R.id.tv_amount_title, "onCancel", false);
        press(() -> new MessageDialogBuilder(host).setTitle("退出登录").setListener(record(DialogListener.class)), R.id.tv_message_dialog_confirm, "onConfirm", false);
        press(() -> new MessageDialogBuilder(host).setTitle("退出登录").setListener(record(DialogListener.class)), R.id.tv_message_dialog_cancel, "onCancel", false);
        // RidingActivity
        press(() -> new TemporaryLockDialog(host).setLockMinutes("10").setListener(record(DialogListener.class)), R.id.confirmButton, "onConfirm", false);
        press(() -> new TemporaryLockDialog(host).setLockMinutes("10").setListener(record(DialogListener.class)), R.id.cancelButton, "onCancel", false);
        // The close icon dismisses without calling the listener, so the expected joined string is
        // empty.
        press(() -> new TemporaryLockDialog(host).setLockMinutes("10").setListener(record(DialogListener.class)), R.id.closeIconView, "", false);
        press(() -> new KeepRidingDialog(host).setDurationTip(120, 5).showHelmetTip(1, "5.0").setListener(record(RideDialogListener.class)), R.id.rl_ui_ok, "onConfirm", false);
        press(() -> new KeepRidingDialog(host).setDurationTip(120, 5).showHelmetTip(1, "5.0").setListener(record(RideDialogListener.class)), R.id.rl_ui_cancel, "onCancel", false);
        press(() -> new ContinueReturnCarDialog(host).setReturnFee(11, "3.0").setListener(record(ReturnCarListener.class)), R.id.btn_confirm, "onConfirm", false);
        // With a fee of 3, cancel closes the dialog and the listener hears nothing.
        press(() -> new ContinueReturnCarDialog(host).setReturnFee(3, "3.0").setListener(record(ReturnCarListener.class)), R.id.btn_cancel, "", false);
        // In mode 3 the left button reports the mode, the deposit (5.0) and the fee (2.0) set by
        // `verification`, and the dialog stays open.
        press(() -> verification(3), R.id.btn_dialog_return_verification_left, "onReturnCar 3 5.0 2.0", true);
        press(() -> verification(3), R.id.btn_dialog_return_verification_right, "onRideBack 3 0", true);
        press(() -> verification(3), R.id.tv_dialog_return_verification_content, "onContentClick", true);
        // In mode 7 the right button only closes the dialog, with no listener call.
        press(() -> verification(7), R.id.btn_dialog_return_verification_right, "", false);
        // OpenHelmetDialog / LockStatusCallback: force return
        press(() -> new HelmetLockDialog(host).setFee("10").showStatus(4).setListener(record(HelmetLockListener.class)), R.id.btn_submit, "onSubmit", false);
    }

    @Test
    public void dialogsWithoutListenerOpenFromTheirOpenersAndClose() throws Exception {
        // Logged in because the contact dialog's service button starts a screen that needs a
        // session.
        Screens.loginAs("13910000002", true);
        press(() -> new QRCodeDialog(host), R.id.iv_qrcode_close, "", false);
        press(() -> new DistanceTipDialog(host), R.id.tv_distance_tip_confirm, "", false);
        press(() -> new ContactDialog(host).setElectrombileNumber("106250017"), R.id.img_close, "", false);
        press(() -> new ContactDialog(host).setElectrombileNumber("106250017"), R.id.service_view, "", false);
        assertEquals(CustomerServiceCenterActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // MainActivity: the coupons of the day
        HomeCouponBean coupon = new Gson().fromJson("{couponName:'骑行券',couponDeduction:2,voucherNumber:1,couponType:{value:5}}", HomeCouponBean.class);
        press(() -> new CouponDialog(host).setCoupons(new ArrayList<>(Arrays.asList(coupon))), R.id.confirm_view, "", false);
        // The coupon list must be laid out before its row texts can be read.
        layout(ShadowDialog.getLatestDialog().findViewById(R.id.recycle_view));
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("骑行券"));

        // BalanceDialog (no deposit) opens the deposit recharge dialog with the amount
        press(() -> new BalanceDialog(host, 2, 99), R.id.btn_balance_recharge, "", false);
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertTrue(recharge.isShowing());
        // The recharge button opens a second dialog that repeats the amount given to
        // `BalanceDialog`, 99, as "99.0".
        assertTrue(texts(recharge).containsAll(Arrays.asList("押金充值", "确认支付99.0元")));

        // PhoneUtils.showCallDialog: a one-item menu with the service number
        PhoneUtils.showCallDialog(host, "");
        Dialog call = ShadowDialog.getLatestDialog();
        layout(call.findViewById(R.id.recycle_view));
        assertTrue(texts(call).contains("呼叫 400 123 4567"));

        // VehicleInformationDialog: the helmet guide as it hands it over
        press(() -> new OpenHelmetDialog(host).setDialogTexts("", "", "").setLockState(1), R.id.close_btn, "", false);
        // Lets the helmet guide's closing run, then waits until the host no longer reports a
        // dialog showing.
        Screens.idleFor(200);
        Screens.waitFor(() -> !((MyActivity) host).isShowDialog());

        // MainActivity shows the scanned vehicle's card when the scan result arrives
        Activity main = Screens.launch(new Intent(host, MainActivity.class));
        VehicleScanningBean scan = new Gson().fromJson("{data:{electrombileNumber:'106250017',residueEndurance:20,backWheelLock:1}}", VehicleScanningBean.class);
        // Posted through `EventBusUtils` with index 1118481, the event the main screen answers by
        // showing the vehicle card.
        EventBusUtils.post(new IndexedValue(1118481, scan));
        Screens.idle();
        Dialog vehicle = ShadowDialog.getLatestDialog();
        assertTrue(texts(vehicle).containsAll(Arrays.asList("车辆编号：106250017", "20.0公里", "确认开锁")));
        vehicle.findViewById(R.id.im_close).performClick();
        assertFalse(vehicle.isShowing());
        // Finished so the main screen does not outlive the test.
        main.finish();
    }

    @Test
    public void timedDialogsRunTheirCourse() {
        // FaceActivity: the icon toast closes itself after 2 s
        new IconMessageDialog(host).setIcon(R.drawable.tips_finish_ic).setMessage("认证成功").show();
        Dialog toast = ShadowDialog.getLatestDialog();
        assertTrue(texts(toast).contains("认证成功"));
        // 2.1 s of looper time is just past the dialog's 2 s, so it must be closed by now.
        Screens.idleFor(2100);
        assertFalse(toast.isShowing());

        // RidingActivity: the return spinner tells its listener 1 s after success
        ReturnCarDialog returning = new ReturnCarDialog(host).setListener(record(ReturnCarListener2.class));
        returning.show();
        returning.showSuccess();
        assertTrue(texts(returning.getDialog()).contains("还车成功"));
        Screens.idleFor(1100);
        assertFalse(returning.isShowing());
        assertEquals(Arrays.asList("onReturned"), calls);

        // HelmetLockDialog's wait dialog steps through its messages and stops itself after step 30
        CountdownDialog waiting = new CountdownDialog(host);
        waiting.show();
        Screens.idleFor(100);
        assertTrue(texts(waiting.getDialog()).contains("正在检测头盔锁是否归还"));
        Screens.idleFor(2000);
        assertTrue(texts(waiting.getDialog()).contains("唤起头盔锁"));
        // In total 60.1 s of looper time have passed since showing, by which point the wait dialog
        // must have closed itself.
        Screens.idleFor(58000);
        assertFalse(waiting.isShowing());

        // ReturnVerificationDialog: while riding on is allowed, the right button counts 5 s down
        ReturnVerificationDialog verify = new ReturnVerificationDialog(host).setFee(2.0).setStatus(1, true);
        verify.show();
        // After 3.1 s the countdown reads 5 − 3 = 2 s; 2 s more, at 5.1 s, it has closed.
        verify.getDialog().findViewById(R.id.btn_dialog_return_verification_right).performClick();
        Dialog countdown = ShadowDialog.getLatestDialog();
        assertTrue(texts(countdown).contains("5s"));
        Screens.idleFor(3100);
        assertTrue(texts(countdown).contains("2s"));
        Screens.idleFor(2000);
        assertFalse(countdown.isShowing());

        // RidingActivity: the area check shows its progress while it waits for the answer
        AreaCheckProgressDialog area = new AreaCheckProgressDialog(host).setJudgeParams("0", 0, 0, false, false, "", 3, 10);
        area.show();
        Screens.idleFor(1100);
        // After 1.1 s the progress text reads 20%; the dialog is dismissed by hand since no answer
        // ever comes.
        assertTrue(texts(area.getDialog()).contains("还车中...20%"));
        area.dismiss();

        // OrderPaymentActivity: the pay animation turns to finished
        new AliPayStatusDialog(host).show();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("支付完成"));
        // No assertion follows this idle; it only lets the dialog's animation run out before the
        // next dialog.
        Screens.idleFor(1300);

        // PaymentCompletedActivity / MainActivity: tapping a coupon slide closes the banner and hands over its advert
        AdvertisementBean.AdvertListBean advert = new AdvertisementBean.AdvertListBean();
        // Cleared because the return dialog above left "onReturned" in the list.
        calls.clear();
        CouponBannerDialog banner = new CouponBannerDialog(host).setAdvertList(Arrays.asList(advert)).setListener(record(AdvertClickListener.class));
        banner.show();
        // The slide list sits inside the dialog's window, so it is searched from the decor view
        // and laid out before its first page is clicked.
        RecyclerView pages = Screens.find(banner.getDialog().getWindow().getDecorView(), RecyclerView.class);
        layout(pages);
        pages.getChildAt(0).performClick();
        Screens.idle();
        assertFalse(banner.isShowing());
        // The same advert object goes in and comes back, so its `toString()` forms the expected
        // call text.
        assertEquals(Arrays.asList("onAdvertClick " + advert), calls);
    }

    /**
     * Deposit 5.0 and fee 2.0 reappear in the recorded `onReturnCar` arguments; `setStatus` is
     * applied last with the mode under test and `false`.
     */
    private ReturnVerificationDialog verification(int mode) {
        return new ReturnVerificationDialog(host).setFee(2.0).setDeposit(5.0).setRidingCode2("O1").setDeviceNo2("106250017")
                .setListener(record(ReturnVerificationListener.class)).setStatus(mode, false);
    }

    /** Builds and shows a dialog as its opener does, presses one of its buttons, and checks the listener calls. */
    private void press(Supplier<BaseDialog.Builder<?>> opener, int button, String expected, boolean staysOpen) {
        calls.clear();
        BaseDialog.Builder<?> builder = opener.get();
        // `show()` comes from the builder, and the idle lets any shown callback run before the
        // dialog is checked.
        builder.show();
        Screens.idle();
        BaseDialog dialog = builder.getDialog();
        assertTrue(dialog.isShowing());
        // The built dialog must also be the latest one, so the button lookup cannot hit an older
        // dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        View view = dialog.findViewById(button);
        assertNotNull(view);
        view.performClick();
        Screens.idle();
        // With no calls the joined string is "", which is how "no listener call" is expected.
        assertEquals(expected, String.join(",", calls));
        assertEquals(staysOpen, dialog.isShowing());
    }

    private void openAndPress(Activity screen, Object[] row) throws Exception {
        Screens.click(screen, (Integer) row[0]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Passes when any text of the dialog contains the expected part, since the wanted sentence
        // is often part of a longer text.
        assertTrue(texts(dialog) + " has " + row[1], texts(dialog).stream().anyMatch(t -> t.contains((String) row[1])));
        dialog.findViewById((Integer) row[2]).performClick();
        Screens.idle();
        // The dialog must stay open only for the "open" marker; a class checks the next started
        // screen, and any other non-null string must equal the last toast.
        assertEquals("open".equals(row[3]), dialog.isShowing());
        if (row[3] instanceof Class) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(((Class<?>) row[3]).getName(), next.getComponent().getClassName());
        } else if (row[3] != null && !"open".equals(row[3])) {
            assertEquals(row[3], Screens.lastToast());
        }
    }

    /** A listener of the given type that records each call with its non-dialog arguments. */
    @SuppressWarnings("unchecked")
    private <L> L record(Class<L> type) {
        // The proxy implements only the given interface, and its handler appends each call to
        // `calls`.
        return (L) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // `equals`, `hashCode` and `toString` are answered without being recorded, so
            // frameworks that store or print the listener add nothing to `calls`.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "recorder";
            }
            StringBuilder call = new StringBuilder(method.getName());
            // `Proxy` passes null for methods without parameters, hence the empty array.
            for (Object arg : args == null ? new Object[0] : args) {
                if (arg instanceof BaseDialog) {
                    // A dialog argument must be the latest dialog and is left out of the text, so
                    // expected strings never contain a dialog's `toString()`.
                    assertSame(ShadowDialog.getLatestDialog(), arg);
                } else {
                    call.append(' ').append(arg);
                }
            }
            calls.add(call.toString());
            // Returning null suits listener methods returning void or an object; for a primitive
            // return type `Proxy` would throw a `NullPointerException`.
            return null;
        });
    }

    private static void layout(View view) {
        // Exact width 1080 and at most 1920 high, then laid out at the measured height, so a
        // RecyclerView creates and binds the rows that fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }
}
