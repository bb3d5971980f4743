/*
 * Robolectric tests of the ride flow against the backend held by Screens: scanning a vehicle,
 * unlocking (with the face check and the helmet lock), riding, temporary lock, returning inside or
 * outside parking points, paying from the balance or through the pay SDK, the trip list and
 * details, and the fee complaint, helmet return and pricing screens. The helpers log in a rider
 * with a set balance, set the phone's location through AMapLocationClient.setTestLocation, put
 * orders straight into the server state and wait for payments to appear. Before each test
 * permissions are granted and the click guard is reset; after it the screens are left and the pay
 * SDK's next payment is set back to unpaid. The order status values these tests expect are 0 while
 * riding, 2 when returned and owed, 1 when paid, and -2 while a helmet lock is open.
 */
package com.daldebex.usergochoose;

import static com.daldebex.usergochoose.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.daldebex.usergochoose.ui.activity.FaceOldActivity;
import com.daldebex.usergochoose.ui.activity.FeesComplaintsActivity;
import com.daldebex.usergochoose.ui.activity.HelmetReturnActivity;
import com.daldebex.usergochoose.ui.activity.ImageCallback;
import com.daldebex.usergochoose.ui.activity.MainActivity;
import com.daldebex.usergochoose.ui.activity.ManualInputActivity;
import com.daldebex.usergochoose.ui.activity.OrderPaymentActivity;
import com.daldebex.usergochoose.ui.activity.PaymentCompletedActivity;
import com.daldebex.usergochoose.ui.activity.PhotoCaptureCallback;
import com.daldebex.usergochoose.ui.activity.PhotoReturnCarActivity;
import com.daldebex.usergochoose.ui.activity.PricingRulesActivity;
import com.daldebex.usergochoose.ui.activity.QRCodeActivity;
import com.daldebex.usergochoose.ui.activity.RidingActivity;
import com.daldebex.usergochoose.ui.activity.TripActivity;
import com.daldebex.usergochoose.ui.activity.TripDetailsActivity;
import com.fuiou.pay.sdk.FUPaySDK;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.ble.BikeSdk;
import app.config.BleConfig;
import app.event2.EventBusUtils;
import app.event2.IndexedValue;
import app.launcher.FeesComplaintsCallback;
import app.share.SharedPrefs;
import backend.State;
import backend.State.Account;
import backend.State.Order;
import backend.State.Payment;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/** Scan, unlock, ride, return, pay, trips and the ride's gates, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RideTest {

    /**
     * The Robolectric application used to launch screens and to reach the shadow package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        Screens.backend();
    }

    /**
     * Location and camera are granted up front so every scanning or map screen can start; the
     * click guard is reset so the first click of a test is never taken as a repeat.
     */
    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Screens.resetClickGuard();
    }

    /**
     * The pay SDK flag is reset because it is static; otherwise a payment set to succeed in one
     * test would carry into the next.
     */
    @After
    public void tearDown() throws Exception {
        Screens.leaveScreens();
        FUPaySDK.setNextPaymentPaid(false);
    }

    static State state() {
        // Every read and write of this state's maps and fields is done inside synchronized
        // (state()) where several steps must agree.
        return Screens.backend().state;
    }

    static Account rider(String mobile, double balance) {
        // Logs in as this mobile, then sets the balance under the state's lock so the server never
        // reads it half set.
        Account a = Screens.loginAs(mobile, true);
        synchronized (state()) {
            a.balance = balance;
        }
        return a;
    }

    static void at(double lat, double lng) {
        // Besides the coordinates, a province, city and district are passed, so screens that show
        // or send the address have values.
        AMapLocationClient.setTestLocation(lat, lng, "浙江省", "杭州市", "杭州市上城区");
    }

    /** The view with this id in the showing dialog shown last that has one; waits for it. */
    static <V extends View> V inDialog(int id) {
        // Waits until a showing dialog has the view, then looks it up again; the result is cast to
        // whatever view type the caller expects.
        Screens.waitFor(() -> Screens.shownInDialog(id) != null);
        return Screens.shownInDialog(id);
    }

    static void clickInDialog(int id) {
        // Idling after the click lets the dialog's handler and anything it posts run before the
        // caller checks the outcome.
        inDialog(id).performClick();
        Screens.idle();
    }

    /** The activity started next from this one, once it has been started. */
    static Activity awaitNext(Activity from) throws Exception {
        // peekNextStartedActivity does not use up the intent, so Screens.next can still take it
        // once it is there.
        Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Screens.next(from);
    }

    /** Home, scan to ride: the scanner (its first-run guide closed) reads the vehicle's code. */
    static Activity scanFromHome(String number) throws Exception {
        // Home's scan button opens QRCodeActivity; its guide dialog is closed, 200 ms pass so the
        // scanner is running, and feed() delivers a decoded code with the number in its query. The
        // scanner must accept it and finish, handing the number to home.
        Activity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screens.click(main, R.id.btn_main_scan);
        Activity qr = Screens.next(main);
        assertEquals(QRCodeActivity.class, qr.getClass());
        clickInDialog(R.id.iv_qrcode_close);
        Screens.idleFor(200);
        assertTrue(QRCodeView.feed("https://qr.example/v?no=" + number));
        Screens.waitFor(qr::isFinishing);
        return main;
    }

    /** The vehicle dialog unlocks and polls until the order runs; the riding screen follows. */
    static Activity unlocked(Activity main) throws Exception {
        // The "开锁成功" toast comes first, then 2000 ms pass so the dialog's polling sees the order
        // running and opens RidingActivity, whose number is filled in from the server.
        Screens.waitFor(() -> "开锁成功".equals(Screens.lastToast()));
        Screens.idleFor(2000);
        Activity riding = Screens.next(main);
        assertEquals(RidingActivity.class, riding.getClass());
        Screens.waitFor(() -> !text(riding, R.id.tv_riding_number).isEmpty());
        return riding;
    }

    /** An order put straight into the server's state, 20 minutes long, ridden from parking 101 to 102. */
    static Order order(Account a, String vehicle, int status, double ride) {
        // The id is 990000 plus the count of stored orders, so with three orders stored it is
        // 990003 and the number is R990003. The order started 20 minutes ago by the server clock;
        // it has an end time only when its status is not 0. Its track has two points, the first at
        // 30.2703, 120.1504.
        synchronized (state()) {
            Order o = new Order();
            o.id = 990000 + state().orders.size();
            o.number = "R" + o.id;
            o.customer = a.id;
            o.vehicle = vehicle;
            o.status = status;
            o.startTime = state().now() - 20 * 60000;
            o.endTime = status == 0 ? 0 : state().now();
            o.rideMoney = ride;
            o.distance = 0.57;
            o.track.add(new double[]{30.2703, 120.1504});
            o.track.add(new double[]{30.274, 120.154});
            state().orders.put(o.id, o);
            return o;
        }
    }

    /** The account's n-th payment (1 = first), once the server has made it. */
    static Payment payment(Account a, int n) {
        // Polls until the account has at least n payments, counting in the order the payments map
        // iterates; the one-slot array carries the result out of the lambda.
        Payment[] found = new Payment[1];
        Screens.waitFor(() -> {
            synchronized (state()) {
                List<Payment> own = new ArrayList<>();
                state().payments.values().stream().filter(p -> p.customer == a.id).forEach(own::add);
                found[0] = own.size() >= n ? own.get(n - 1) : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void scanUnlockRideReturnAndPayFromBalance() throws Exception {
        // With a balance of 50 and a 3.0 fee, the balance must end at 47 and the receipt must show
        // all 3.0 paid from it.
        Account a = rider("13300000001", 50);
        at(30.2703, 120.1504);
        Activity main = scanFromHome("310000001");
        assertEquals("车辆编号：310000001", ((TextView) inDialog(R.id.tv_car_num)).getText().toString());
        clickInDialog(R.id.cv_face);
        Activity riding = unlocked(main);
        Screens.waitFor(() -> text(riding, R.id.tv_riding_number).equals("车辆编号：310000001"));
        Order order = state().openOrder("13300000001");
        assertEquals(0, order.status);

        // twenty minutes later: temporary lock (first time with its rule dialog), unlock again, ring
        state().advance(20 * 60 * 1000);
        // The first temporary lock shows its rule dialog, confirmed before the lock takes effect;
        // the button then reads "开锁用车" until the second click unlocks again.
        Screens.click(riding, R.id.btn_riding_lock);
        clickInDialog(R.id.confirmButton);
        Screens.waitFor(() -> text(riding, R.id.btn_riding_lock).equals("开锁用车"));
        assertTrue(order.tempLocked);
        Screens.click(riding, R.id.btn_riding_lock);
        Screens.waitFor(() -> text(riding, R.id.btn_riding_lock).equals("临时锁车"));
        assertFalse(order.tempLocked);
        Screens.idleFor(1000);
        assertTrue(text(riding, R.id.tv_riding_time).startsWith("骑行时长：20:"));
        assertEquals("预估费用：3.0元", text(riding, R.id.tv_riding_fee));
        Screens.click(riding, R.id.btn_riding_ring);
        Screens.waitFor(() -> "车辆已响铃".equals(Screens.lastToast()));
        // Ringing must send "ring 310000001" as a command to the server, not only show the toast.
        assertTrue(state().commands.contains("ring 310000001"));

        // return at the parking point; with Bluetooth off the area is judged at once, from the phone's position
        Screens.click(riding, R.id.btn_riding_return);
        // Returning sets the order to 2 (returned, owed) before the payment screen opens.
        Screens.waitFor(() -> order.status == 2);
        Screens.idleFor(1000);
        Activity payment = awaitNext(riding);
        assertEquals(OrderPaymentActivity.class, payment.getClass());
        Screens.waitFor(() -> text(payment, R.id.total_pay_text).equals("3.0"));

        // pay from the balance: the receipt follows
        Screens.click(payment, R.id.platform_juan_text);
        // The balance option needs only the confirm button; the order becomes 1 (paid) and the
        // receipt follows 1500 ms later.
        clickInDialog(R.id.btn_ui_confirm);
        Screens.waitFor(() -> "支付成功".equals(Screens.lastToast()));
        assertEquals(1, order.status);
        Screens.idleFor(1500);
        Activity receipt = awaitNext(payment);
        assertEquals(PaymentCompletedActivity.class, receipt.getClass());
        Screens.waitFor(() -> text(receipt, R.id.tv_paid_amount).equals("已支付3.0元"));
        List<String> rows = Screens.texts(receipt);
        assertEquals("3.0元", rows.get(rows.indexOf("实际支付") + 1));   // from the balance, none of it outside the wallet
        // 50 minus 3.0 leaves 47; the delta of 0 demands exact equality.
        assertEquals(47, a.balance, 0);
    }

    @Test
    public void paySdkAnswersUnpaidUntilThePaymentIsPaid() throws Exception {
        Account a = rider("13300000002", 0);
        // A returned order (status 2) of 3.0 is made directly, so payment can be tested without
        // riding.
        Order o = order(a, "310000003", 2, 3.0);
        Activity pay = Screens.launch(new Intent(app, OrderPaymentActivity.class).putExtra("order_id", "" + o.id));
        Screens.waitFor(() -> text(pay, R.id.total_pay_text).equals("3.0"));
        assertTrue(Screens.texts(pay).contains("时长20分钟，距离0.57公里"));

        // Alipay through the pay SDK: not paid, the screen stays
        Screens.click(pay, R.id.platform_juan_text);
        // The second option pays through the pay SDK; its answer is unpaid by default, so the
        // server records a 3.0 payment while the order stays at 2 and no receipt opens.
        clickInDialog(R.id.rl_ui_bank);
        clickInDialog(R.id.btn_ui_confirm);
        assertEquals(3.0, payment(a, 1).amount, 0);
        Screens.waitFor(() -> "支付失败".equals(Screens.lastToast()));
        Screens.idleFor(1500);
        assertNull(shadowOf(pay).peekNextStartedActivity());
        assertEquals(2, o.status);

        // paid this time: the receipt follows
        Screens.resetClickGuard();
        Screens.click(pay, R.id.platform_juan_text);
        clickInDialog(R.id.rl_ui_bank);
        // Set before the confirm click so the SDK reports this payment as paid; the flag is reset
        // in tearDown.
        FUPaySDK.setNextPaymentPaid(true);
        clickInDialog(R.id.btn_ui_confirm);
        // The second payment is marked paid on the server here; markPaid must return true for it,
        // and only then does the order become 1.
        assertTrue(state().markPaid(payment(a, 2).id));
        Screens.waitFor(() -> "支付成功".equals(Screens.lastToast()));
        Screens.idleFor(1500);
        Activity receipt = awaitNext(pay);
        assertEquals(PaymentCompletedActivity.class, receipt.getClass());
        Screens.waitFor(() -> Screens.texts(receipt).contains("支付宝支付"));
        assertEquals(1, o.status);
        assertEquals("已支付3.0元", text(receipt, R.id.tv_paid_amount));
        List<String> rows = Screens.texts(receipt);
        assertEquals("3.0元", rows.get(rows.indexOf("实际支付") + 1));
    }

    @Test
    public void scannerTorchAndManualInputGates() throws Exception {
        rider("13300000003", 0);
        // The stored position is far from vehicle 310000001, so the manual input must show the
        // distance tip instead of sending the code.
        SharedPrefs.putPreference(app, "lat", "30.2800");
        SharedPrefs.putPreference(app, "lng", "120.1600");
        Activity qr = Screens.launch(new Intent(app, QRCodeActivity.class).putExtra("qr_code", "Main"));
        Screens.idleFor(200);
        Screens.click(qr, R.id.tv_qrcode_flashlight);
        assertEquals("关闭手电筒", text(qr, R.id.tv_qrcode_flashlight));
        assertTrue(((QRCodeView) qr.findViewById(R.id.zxingview)).isFlashlightOpen());
        Screens.click(qr, R.id.tv_qrcode_input);
        Activity input = Screens.next(qr);

        // 9 characters, too far from the vehicle: a tip, and the code can be edited
        EditText code = input.findViewById(R.id.et_input_code);
        // The first text has eight characters and does nothing; only the nine-character code
        // triggers the distance check.
        code.setText("31000000");
        code.setText("310000001");
        inDialog(R.id.tv_distance_tip_confirm);
        assertFalse(input.isFinishing());

        // next to a vehicle with a flat battery: the server refuses it with code 1001
        SharedPrefs.putPreference(app, "lat", "30.2690");
        SharedPrefs.putPreference(app, "lng", "120.1480");
        code.setText("310000004");
        Screens.waitFor(input::isFinishing);
        assertEquals("车辆电量不足，请换一辆车", Screens.lastToast());
        assertFalse(qr.isFinishing());

        // next to a usable one: the result goes out (to the home screen) and the scanner closes with it
        SharedPrefs.putPreference(app, "lat", "30.2703");
        SharedPrefs.putPreference(app, "lng", "120.1504");
        // A new input screen opened for "Main" next to a usable vehicle sends its result on, and
        // both it and the scanner close.
        input = Screens.launch(new Intent(app, ManualInputActivity.class).putExtra("qr_code", "Main"));
        ((EditText) input.findViewById(R.id.et_input_code)).setText("310000001");
        Screens.waitFor(qr::isFinishing);
        assertTrue(input.isFinishing());
    }

    @Test
    public void faceGateThenReturnOffParkingPaysTheMoveFee() throws Exception {
        rider("13300000004", 0);
        at(30.2652, 120.1463);
        // faceRequired is set on the shared state and reset in finally, so a failing assertion
        // does not leave the face check on for later tests.
        state().faceRequired = true;
        try {
            Activity main = scanFromHome("310000005");
            clickInDialog(R.id.cv_face);
            assertEquals(FaceOldActivity.class, Screens.next(main).getClass());
            // No order exists until the face check passes; the event posted below is the one the
            // face screen posts on success.
            assertNull(state().openOrder("13300000004"));
            // the face screen reports a passed check
            EventBusUtils.post(new IndexedValue(2105376, ""));
            Activity riding = unlocked(main);
            Order order = state().openOrder("13300000004");

            // off any parking point: the check offers to ride on or to return with the move fee
            at(30.2680, 120.1520);
            Screens.click(riding, R.id.btn_riding_return);
            assertEquals("您当前不在停车点（P点）", ((TextView) inDialog(R.id.tv_dialog_verification_title)).getText().toString());
            assertEquals("停车点外收取5.0元挪车费", ((TextView) inDialog(R.id.tv_dialog_return_verification_hint)).getText().toString());
            assertEquals(0, order.status);
            clickInDialog(R.id.btn_dialog_return_verification_right);

            // to the road-stud parking point, no stud heard: the move fee it offers is the one charged
            at(30.2652, 120.1463);
            Screens.click(riding, R.id.btn_riding_return);
            assertEquals("违规停放将取5.0元挪车费", ((TextView) inDialog(R.id.tv_dialog_return_verification_hint)).getText().toString());
            assertEquals("支付挪车费还车", ((TextView) inDialog(R.id.btn_dialog_return_verification_left)).getText().toString());
            clickInDialog(R.id.btn_dialog_return_verification_left);
            clickInDialog(R.id.btn_confirm);
            Screens.waitFor(() -> order.status == 2);
            assertEquals(5.0, order.removeMoneyPay, 0);
            Screens.idleFor(1000);
            Activity payment = awaitNext(riding);
            Screens.waitFor(() -> text(payment, R.id.remove_money_text).equals("5.0元"));
        } finally {
            state().faceRequired = false;
        }
    }

    @Test
    public void studParkingOffersPhotoReturnOnTheSecondCheck() throws Exception {
        Account a = rider("13300000008", 50);
        Order order = order(a, "310000003", 0, 0);
        // Bluetooth LE is reported present and enabled, and BikeSdk is released and set up again
        // with an all-zero config, so this test scans with Bluetooth and hears no stud.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BikeSdk.release();
        BikeSdk.init(app, new BleConfig(0, 0, 0, 0));
        at(30.2652, 120.1463);
        Activity riding = Screens.launch(new Intent(app, RidingActivity.class).putExtra("order_id", "" + order.id));
        Screens.waitFor(() -> !text(riding, R.id.tv_riding_number).isEmpty());

        // at a parking point with road studs that the scan does not hear: re-check, then the photo link
        Screens.click(riding, R.id.btn_riding_return);
        // 5100 ms lets the first stud check run out; the dialog asks to align the pedal with the
        // mark and check again.
        Screens.idleFor(5100);
        assertEquals("请将踏板区域对齐地面停车标记，听到“滴滴”声后重新校验", ((TextView) inDialog(R.id.tv_dialog_return_verification_content)).getText().toString());
        clickInDialog(R.id.btn_dialog_return_verification_right);
        // The second check also runs out; its hint then holds a clickable link, whose first span
        // opens the photo return screen.
        Screens.idleFor(5100);
        TextView hint = inDialog(R.id.tv_dialog_return_verification_hint);
        Screens.waitFor(() -> hint.getText().toString().startsWith("我确认已经标准停放车辆"));
        ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class)[0].onClick(hint);
        PhotoReturnCarActivity photo = (PhotoReturnCarActivity) awaitNext(riding);
        assertEquals("2.照片中需看出地面停车标记。", text(photo, R.id.tv_tip_two));

        // Submitting with no photo is refused with a toast; onCaptured uploads the picture and
        // sets uploadedUrl.
        Screens.click(photo, R.id.btn_submit);
        assertEquals("请上传图片", Screens.lastToast());
        new PhotoCaptureCallback(photo).onCaptured(photo("park.jpg"));
        Screens.waitFor(() -> !photo.uploadedUrl.isEmpty());
        photo.agreeCheckBox.setChecked(true);
        Screens.click(photo, R.id.btn_submit);
        // With the photo uploaded and the box checked, submitting returns the order (status 2)
        // with no move fee.
        Screens.waitFor(() -> order.status == 2);
        assertTrue(photo.isFinishing());
        assertEquals(0, order.removeMoneyPay, 0);
        synchronized (state()) {
            Map<String, Object> report = state().reports.get(state().reports.size() - 1);
            // The newest report must be a photoReturn whose auditType is 3 and whose picUrls is
            // the uploaded URL.
            assertEquals("photoReturn 3 " + photo.uploadedUrl, report.get("kind") + " "
                    + ((JsonObject) report.get("params")).get("auditType").getAsString() + " " + ((JsonObject) report.get("params")).get("picUrls").getAsString());
        }
    }

    @Test
    public void tripsOpenByStatusAndShowDetails() throws Exception {
        Account a = rider("13300000005", 0);
        // Three orders: paid 3.0 from the balance, returned with 1.5 ride plus a 5.0 move fee, and
        // one still running.
        Order paid = order(a, "310000002", 1, 3.0);
        paid.payChannel = 1;
        paid.balanceMoneyPay = 3.0;
        Order due = order(a, "310000003", 2, 1.5);
        due.removeMoneyPay = 5.0;
        order(a, "310000001", 0, 0);
        Activity trips = Screens.launch(new Intent(app, TripActivity.class));
        RecyclerView list = trips.findViewById(R.id.rv_list);
        // The list orders them running, owed, paid, so positions 0, 1 and 2 open the riding,
        // payment and details screens; position 1 shows 1.5 + 5.0 = 6.5.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // measure(0, 0) is an unspecified measure; the layout below fixes the size so the holders
        // exist.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("6.5元", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_fee)).getText().toString());
        Class<?>[] opens = {RidingActivity.class, OrderPaymentActivity.class, TripDetailsActivity.class};
        for (int i = 0; i < 3; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(opens[i].getName(), shadowOf(trips).getNextStartedActivity().getComponent().getClassName());
        }

        Activity details = Screens.launch(new Intent(app, TripDetailsActivity.class).putExtra("order_id", "" + paid.id));
        Screens.waitFor(() -> text(details, R.id.tv_number).equals("310000002"));
        assertEquals("3.0元", text(details, R.id.tv_total_money));
        assertEquals("余额支付", text(details, R.id.tv_pay_channel));
        assertEquals("0.57公里", text(details, R.id.tv_travel_distance));
        AMap map = ((TextureMapView) details.findViewById(R.id.map_view)).getMap();
        // The map shows two markers, for the start and the end of the track; the first sits at the
        // track's first point.
        assertEquals(2, map.getMapScreenMarkers().size());
        assertEquals(30.2703, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);

        // unpaid: the ride's 1.5 and the 5.0 move fee, due
        Activity dueDetails = Screens.launch(new Intent(app, TripDetailsActivity.class).putExtra("order_id", "" + due.id));
        Screens.waitFor(() -> text(dueDetails, R.id.tv_number).equals("310000003"));
        // The owed order's total is 1.5 + 5.0 = 6.5, and the pay button shows the same sum.
        assertEquals("6.5元", text(dueDetails, R.id.tv_total_money));
        assertEquals("确认支付  6.5元", text(dueDetails, R.id.pay_button));
    }

    /** A picture as the camera screen hands it over. */
    private File photo(String name) throws Exception {
        // A real 40x30 JPEG, so uploads and file checks see content.
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void feeComplaintHelmetReturnAndPricingRules() throws Exception {
        // An owed order exists, so with no vehicle given the pricing screen shows the general
        // rules, not those of a running ride.
        order(rider("13300000006", 0), "310000003", 2, 3);
        Activity rules = Screens.launch(new Intent(app, PricingRulesActivity.class).putExtra("vehicle_number", "310000001"));
        Screens.waitFor(() -> Screens.texts(rules).contains("单笔订单骑行费最高50元"));
        assertTrue(Screens.texts(rules).contains("车辆在非停车点还车时候（以软件上面显示的停车点P点为准），将会收取5.0元还车挪车费"));
        // with no vehicle given and an unpaid order (not a ride under way): the general rules
        Activity general = Screens.launch(new Intent(app, PricingRulesActivity.class));
        Screens.waitFor(() -> Screens.texts(general).contains("单笔订单骑行费最高50元"));

        FeesComplaintsActivity complaint = (FeesComplaintsActivity) Screens.launch(new Intent(app, FeesComplaintsActivity.class)
                .putExtra("vehicle_number", "310000002").putExtra("order_number", "R1"));
        // Submitting with no photo is refused; once the callback stores the image, the click guard
        // is reset so the second submit goes through.
        Screens.click(complaint, R.id.text_ok_button);
        assertEquals("请上传一张图片，以方便我们为您审核~", Screens.lastToast());
        new FeesComplaintsCallback(complaint).onCaptured(photo("fee.jpg"));
        assertTrue(new File(complaint.imagePath).exists());
        Screens.resetClickGuard();
        Screens.click(complaint, R.id.text_ok_button);
        Screens.waitFor(complaint::isFinishing);

        HelmetReturnActivity helmet = (HelmetReturnActivity) Screens.launch(new Intent(app, HelmetReturnActivity.class)
                .putExtra("vehicle_number", "310000002").putExtra("order_number", "R2").putExtra("helmet_money", "30.0"));
        // The helmet fee text comes from the helmet_money extra, here 30.0; the captured photo
        // alone sends the report and closes the screen.
        assertEquals("若未归还头盔将收取30.0元头盔未还费用", text(helmet, R.id.text_helmet_money));
        new ImageCallback(helmet).onCaptured(photo("helmet.jpg"));
        Screens.waitFor(helmet::isFinishing);

        List<String> kinds = new ArrayList<>();
        synchronized (state()) {
            for (Map<String, Object> report : state().reports) {
                if ("13300000006".equals(report.get("mobile"))) {
                    kinds.add(report.get("kind") + " " + ((JsonObject) report.get("params")).get("electrombileNumber").getAsString()
                            + " " + ((JsonObject) report.get("params")).get("picUrls").getAsString().isEmpty());
                }
            }
        }
        // Per report of this mobile: kind, vehicle number, and whether picUrls is empty; "false"
        // shows a picture URL was sent with each.
        assertEquals(Arrays.asList("feeComplaint 310000002 false", "helmetReturn 310000002 false"), kinds);
    }

    @Test
    public void helmetVehicleOpensTheHelmetLockBeforeTheRide() throws Exception {
        rider("13300000007", 0);
        at(30.2712, 120.1515);
        Activity main = scanFromHome("310000002");
        // For vehicle 310000002 the action reads "开启头盔锁": the helmet lock opens first, creating an
        // order with status -2 and a "helmet-unlock" command.
        assertEquals("开启头盔锁", ((TextView) inDialog(R.id.tv_action)).getText().toString());
        clickInDialog(R.id.cv_face);
        Screens.waitFor(() -> state().openOrder("13300000007") != null);
        assertEquals(-2, state().openOrder("13300000007").status);
        assertTrue(state().commands.contains("helmet-unlock 310000002"));
        TextView countdown = inDialog(R.id.countdown_tv);
        // 100 ms lets the countdown start before waiting for its first text.
        Screens.idleFor(100);
        Screens.waitFor(() -> countdown.getText().length() > 0);
        // helmet on: the vehicle opens and the ride starts
        clickInDialog(R.id.open_btn);
        unlocked(main);
        assertEquals(0, state().openOrder("13300000007").status);
    }

    @Test
    public void helmetNotPutBackLeadsThroughTheFeeDialogToHelmetReturn() throws Exception {
        Account a = rider("13300000009", 0);
        synchronized (state()) {
            // The vehicle's order link is cleared so this test can start a ride on it, whichever
            // test in this class ran first.
            state().vehicles.get("310000002").orderId = null;   // free of another test's ride
        }
        at(30.2712, 120.1515);
        Activity main = scanFromHome("310000002");
        clickInDialog(R.id.cv_face);
        TextView countdown = inDialog(R.id.countdown_tv);
        Screens.idleFor(100);
        Screens.waitFor(() -> countdown.getText().length() > 0);

        // "helmet returned" with its lock still open: the checks, then the fee dialog's own, run out within the countdown
        clickInDialog(R.id.taken_helmet);
        inDialog(R.id.tv_countdown_message);
        Screens.idleFor(12100);
        assertEquals("请先将头盔放回车框", ((TextView) inDialog(R.id.tv_title)).getText().toString());
        clickInDialog(R.id.btn_yes);
        inDialog(R.id.tv_countdown_message);
        Screens.idleFor(12100);
        assertEquals("头盔归还失败", ((TextView) inDialog(R.id.tv_title)).getText().toString());
        // Retrying from the failure dialog opens the helmet return screen with the 30.0 fee.
        clickInDialog(R.id.btn_retry);
        HelmetReturnActivity helmet = (HelmetReturnActivity) awaitNext(main);
        assertEquals("若未归还头盔将收取30.0元头盔未还费用", text(helmet, R.id.text_helmet_money));

        // the helmet photo ends the helmet order; the fee is owed
        new ImageCallback(helmet).onCaptured(photo("helmet-back.jpg"));
        // The helmet photo closes the helmet order, and the account owes the 30 helmet fee.
        Screens.waitFor(() -> state().openOrder("13300000009") == null);
        assertEquals(30, a.helmetDebt, 0);
    }
}
