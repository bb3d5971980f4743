/*
 * Robolectric tests that drive the offer, card mall, welfare centre, card bag, code exchange and
 * coupon selection screens, then check the backend `State` they talk to. Each test logs in its own
 * phone number with `Screens.loginAs` and launches a screen. It waits on adapter counts or toasts,
 * clicks through the pay and info dialogs with the helpers shared from `WalletTest` and `Screens`,
 * and asserts on the account's payments, cards and coupons. A purchase goes through only after
 * `FUPaySDK.setNextPaymentPaid(true)` is set before the confirm click and the test then calls
 * `state().markPaid` on the recorded payment. The backend starts once per class, and screens are
 * forgotten before and after every test.
 */
package com.daldebex.usergochoose;

import static com.daldebex.usergochoose.Screens.shownInDialog;
import static com.daldebex.usergochoose.Screens.text;
import static com.daldebex.usergochoose.WalletTest.awaitPayment;
import static com.daldebex.usergochoose.WalletTest.clickInDialog;
import static com.daldebex.usergochoose.WalletTest.clickItem;
import static com.daldebex.usergochoose.WalletTest.inDialog;
import static com.daldebex.usergochoose.WalletTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.State;
import backend.State.Account;
import backend.State.CardCoupon;
import backend.State.Order;
import backend.State.Payment;

import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.response.CardCouponBean;
import com.daldebex.usergochoose.ui.activity.CardActivity;
import com.daldebex.usergochoose.ui.activity.ExchangeCardActivity;
import com.daldebex.usergochoose.ui.activity.PreferentialActivity;
import com.daldebex.usergochoose.ui.activity.PreferentialDetailsActivity;
import com.daldebex.usergochoose.ui.activity.RechargeActivity;
import com.daldebex.usergochoose.ui.activity.RidingCardActivity;
import com.daldebex.usergochoose.ui.activity.SelectCouponActivity;
import com.daldebex.usergochoose.ui.activity.WelfareCenterActivity;
import com.fuiou.pay.sdk.FUPaySDK;

import app.event2.IndexedValue;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.mylist.CardBagFragment;
import ui.mylist.CouponFragment;

/** Offers, card mall, welfare centre, card bag and coupons, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * The backend is shared by all tests of the class, so each test uses a phone number of its own
     * to keep accounts and payments apart.
     */
    @BeforeClass
    public static void startBackend() {
        Screens.backend();
    }

    @Before
    @After
    public void forgetScreens() throws Exception {
        new WalletTest().forgetScreens();
    }

    /**
     * Starts the screen through `Screens.launch` with an explicit intent on the application
     * context, so callers need only the activity class.
     */
    static Activity launch(Class<?> screen) throws Exception {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * The row must already be laid out and bound, because `findViewHolderForAdapterPosition`
     * returns null otherwise and this line would throw; `Screens.idle()` then lets the click's
     * posted work, such as the pay dialog, appear.
     */
    static void buyButton(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_use).performClick();
        Screens.idle();
    }

    @Test
    public void offersListDetailAndBuy() throws Exception {
        Account a = Screens.loginAs("13700000901", true);
        Activity offers = launch(PreferentialActivity.class);
        RecyclerView rows = offers.findViewById(R.id.rv_base);
        // The backend data holds two offers; waiting on the adapter count ensures the rows are
        // bound before `buyButton` looks them up.
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(Screens.texts(offers).contains("周末特惠畅骑卡"));

        // buy from the list with WeChat: the pay SDK answers unpaid, nothing is granted
        buyButton(rows, 0);
        // The confirm button carries the offer's price, 4.9, so the amount checked on the payment
        // below must match it.
        assertEquals("确认支付4.9元", ((TextView) inDialog(R.id.btn_ui_confirm)).getText().toString());
        clickInDialog(R.id.btn_ui_confirm);
        // Index 0 is the account's first payment, created by this confirm click even though the
        // SDK will report it unpaid.
        Payment unpaid = awaitPayment(a, 0);
        assertEquals(4.9, unpaid.amount, 0);
        assertEquals(2, unpaid.channel);
        // The failure toast comes asynchronously after the SDK's answer, hence the wait;
        // afterwards the payment stays unpaid and no card is granted.
        Screens.waitFor(() -> "支付失败".equals(Screens.lastToast()));
        assertFalse(unpaid.paid);
        assertTrue(a.cards.isEmpty());

        // the detail page buys with Alipay; paid, the card is in the bag and the stock drops
        clickItem(rows, 0);
        Activity detail = Screens.next(offers);
        assertEquals(PreferentialDetailsActivity.class, detail.getClass());
        Screens.waitFor(() -> text(detail, R.id.tv_preferential_details_title).equals("周末特惠畅骑卡"));
        Screens.click(detail, R.id.btn_preferential_details_payment);
        // Picks the other payment row in the pay dialog, which is why the second payment below has
        // channel 3 instead of 2.
        clickInDialog(R.id.rl_ui_bank);
        FUPaySDK.setNextPaymentPaid(true);
        // Reset right before the quick follow-up confirm click, as in every other test that clicks
        // confirm just after another dialog click.
        Screens.resetClickGuard();
        inDialog(R.id.btn_ui_confirm).performClick();
        Payment paid = awaitPayment(a, 1);
        assertEquals(3, paid.channel);
        // `markPaid` returning true is required; the still-open offers list is then polled until
        // its stock text shows 49 left.
        assertTrue(state().markPaid(paid.id));
        Screens.waitFor(() -> Screens.texts(offers).contains("剩余49份"));
        assertEquals("7天畅骑卡", a.cards.get(0).template.get("cardName").getAsString());
    }

    @Test
    public void cardMallBuysTheChosenCardIntoTheCardBag() throws Exception {
        Account a = Screens.loginAs("13700000902", true);
        Activity mall = launch(RidingCardActivity.class);
        RecyclerView cards = mall.findViewById(R.id.recycler_view_cards);
        // The backend returns two cards and one voucher; waiting on the card adapter also makes
        // the voucher list's count readable on the next line.
        Screens.waitFor(() -> cards.getAdapter().getItemCount() == 2);
        assertEquals(1, mall.<RecyclerView>findViewById(R.id.recycler_view_vouchers).getAdapter().getItemCount());
        assertEquals("已优惠10.0元", text(mall, R.id.tv_discount));   // first recommended is chosen

        // Choosing the second card replaces the discount of the first recommended one (10.0) with
        // that card's own (3.0).
        clickItem(cards, 1);
        assertEquals("已优惠3.0元", text(mall, R.id.tv_discount));
        mall.findViewById(R.id.rl_container).findViewById(R.id.tv_desc).performClick();   // voucher rows have one too
        Screens.idle();
        assertEquals("7天畅骑卡", ((TextView) inDialog(R.id.tv_card_desc_title)).getText().toString());
        // Confirming the description dialog leads on to the pay dialog, whose confirm button is
        // clicked next.
        clickInDialog(R.id.tv_card_desc_confirm);
        FUPaySDK.setNextPaymentPaid(true);
        Screens.resetClickGuard();
        inDialog(R.id.btn_ui_confirm).performClick();
        Payment paid = awaitPayment(a, 0);
        // The paid amount is 6.9, which the success dialog repeats below as "成功支付6.9元".
        assertEquals(6.9, paid.amount, 0);
        assertTrue(state().markPaid(paid.id));

        // paid: the OK dialog leads to the card bag, which lists the new card
        Screens.waitFor(() -> shownInDialog(R.id.dasboard_top_switch) != null);
        assertEquals("成功支付6.9元", ((TextView) inDialog(R.id.dasboard_top_switch)).getText().toString());
        clickInDialog(R.id.tv_ui_ok);
        // The OK button finishes the mall and starts `CardActivity`, whose `CardBagFragment` loads
        // the newly bought card.
        assertTrue(mall.isFinishing());
        Activity bag = Screens.next(mall);
        assertEquals(CardActivity.class, bag.getClass());
        CardBagFragment fragment = fragment(bag, CardBagFragment.class);
        Screens.waitFor(() -> fragment.adapter.getItemCount() == 1);
        assertTrue(Screens.texts(bag).contains("7天畅骑卡"));
        // The expected text is exact, including the "|" separator and the trailing space after the
        // last district.
        assertTrue(Screens.texts(bag).contains("8.5折 每次骑行最高抵5元  | 上城区 西湖区 "));
    }

    @Test
    public void welfareCentreListsOffersAndLeadsOn() throws Exception {
        Account a = Screens.loginAs("13700000903", true);
        Activity welfare = launch(WelfareCenterActivity.class);
        RecyclerView rows = welfare.findViewById(R.id.advertRecyclerView);
        // Both the list rows and the banner must be ready before the test goes on, since both come
        // from asynchronous loads.
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 2
                && welfare.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, welfare.findViewById(R.id.moreText).getVisibility());   // fewer than 6

        // Buys the second offer; the recorded payment must name offer 502, and with an unpaid
        // answer no coupon is added.
        buyButton(rows, 1);
        Screens.resetClickGuard();
        clickInDialog(R.id.btn_ui_confirm);
        Payment unpaid = awaitPayment(a, 0);
        assertEquals(502, unpaid.offerId);
        Screens.waitFor(() -> "支付失败".equals(Screens.lastToast()));
        assertTrue(a.coupons.isEmpty());

        // The two shortcut buttons each open a screen of their own: `goToUse` the card mall and
        // `goToBuy` the recharge screen.
        Screens.click(welfare, R.id.goToUse);
        assertEquals(RidingCardActivity.class, Screens.next(welfare).getClass());
        Screens.click(welfare, R.id.goToBuy);
        assertEquals(RechargeActivity.class, Screens.next(welfare).getClass());
    }

    /**
     * Returns the first attached support fragment of the given type. It throws an `AssertionError`
     * naming the type, so a missing fragment fails the test with a readable message. The activity
     * must be a `FragmentActivity` or the cast throws.
     */
    @SuppressWarnings("unchecked")
    static <F> F fragment(Activity activity, Class<F> type) {
        for (Object f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void exchangeCodeFillsCouponsAndCardBag() throws Exception {
        Account a = Screens.loginAs("13700000904", true);
        Activity bag = launch(CardActivity.class);
        CouponFragment coupons = fragment(bag, CouponFragment.class);
        // A fresh account has no coupons, so the coupon tab's empty view becoming visible shows
        // its first load has finished.
        Screens.waitFor(() -> coupons.emptyView.getVisibility() == View.VISIBLE);

        Screens.click(bag, R.id.tv_card_center_exchange);
        Activity exchange = Screens.next(bag);
        assertEquals(ExchangeCardActivity.class, exchange.getClass());
        EditText code = exchange.findViewById(R.id.et_code);
        // An empty code is rejected on the screen without a request, so its toast is checked at
        // once; an unknown code needs a server answer, hence the wait.
        Screens.click(exchange, R.id.btn_exchange);
        assertEquals("输入不能为空", Screens.lastToast());
        code.setText("NOPE2024");
        Screens.click(exchange, R.id.btn_exchange);
        Screens.waitFor(() -> "兑换码无效".equals(Screens.lastToast()));

        code.setText("COUPON2024");
        Screens.click(exchange, R.id.btn_exchange);
        Screens.waitFor(() -> shownInDialog(R.id.ic_exchange_success_close) != null);   // after the event
        // Title and message are read from the success dialog and joined with a space to compare
        // them in one assertion.
        assertEquals("兑换成功 卡券已放入您的卡包", ((TextView) inDialog(R.id.tv_dialog_riding_title)).getText() + " "
                + ((TextView) inDialog(R.id.tv_dialog_riding_message)).getText());
        // Advances the looper clock 600 ms before polling the coupon list, which must then show
        // the redeemed coupon also held by the backend account.
        Screens.idleFor(600);
        Screens.waitFor(() -> coupons.adapter.getItemCount() == 1);
        assertEquals(1, a.coupons.size());
        clickInDialog(R.id.ic_exchange_success_close);
        // Closing the success dialog empties the code field, so the next code can be typed into a
        // clean field.
        assertEquals("", code.getText().toString());

        // the card bag tab reloads on the next exchange too
        ((ViewPager) bag.findViewById(R.id.vp_card_pager)).setCurrentItem(1);
        Screens.idle();
        // Looked up after switching to tab 1, so the card bag fragment is attached when it is
        // searched for.
        CardBagFragment cards = fragment(bag, CardBagFragment.class);
        code.setText("CARD2024");
        Screens.click(exchange, R.id.btn_exchange);
        Screens.waitFor(() -> shownInDialog(R.id.ic_exchange_success_close) != null);   // after the event
        Screens.idleFor(600);
        Screens.waitFor(() -> cards.adapter.getItemCount() == 1);
        assertEquals(1, a.cards.size());
    }

    /** Catches the coupon SelectCouponActivity hands back. */
    public static class Chosen {
        /**
         * Stays null until a matching event arrives, so the test's later dereference fails if
         * nothing was posted.
         */
        CardCouponBean coupon;

        @Subscribe
        public void onEvent(IndexedValue event) {
            if (event.getIndex() == 4210752) {
                coupon = (CardCouponBean) event.getValue();
            }
        }
    }

    @Test
    public void selectCouponForAnOrder() throws Exception {
        Account a = Screens.loginAs("13700000905", true);
        // Seeds the order and coupons while holding the shared state object's lock, so code that
        // locks the same object sees them all added together.
        synchronized (state()) {
            Order o = new Order();
            o.id = 905001;
            o.customer = a.id;
            o.number = "XC1370000090501";
            o.status = 2;
            // A ride of 6.0 is what the coupon rows are priced against: an 8折 coupon takes off
            // 20%, so 6 × 0.2 = 1.2, shown as "-1.2".
            o.rideMoney = 6;
            state().orders.put(o.id, o);
            for (int i = 0; i < 3; i++) {
                CardCoupon c = new CardCoupon();
                c.id = 905101 + i;
                // Takes the first three coupon templates from the backend data, so that array
                // needs at least three entries; each coupon is valid from now for one day.
                c.template = state().data.getAsJsonArray("coupons").get(i).getAsJsonObject();
                c.start = state().now();
                c.end = c.start + State.DAY;
                a.coupons.add(c);
            }
        }
        // `card_id` 905102 is the second seeded coupon, which is why row 1 starts selected;
        // `orderNumber` matches the order seeded above.
        Activity select = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SelectCouponActivity.class)
                .putExtra("card_id", 905102).putExtra("orderNumber", "XC1370000090501"));
        RecyclerView rows = select.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertTrue(Screens.texts(select).contains("8折券·8折"));        // 80 in tenths; 20% off the 6.0 ride
        assertTrue(Screens.texts(select).contains("-1.2"));
        SelectCouponActivity screen = (SelectCouponActivity) select;
        assertTrue(screen.coupons.get(1).isSelect());      // the order's coupon starts chosen

        Chosen chosen = new Chosen();
        EventBus.getDefault().register(chosen);
        clickItem(rows, 0);                                 // the 2-yuan coupon instead
        ((MyActivity) select).getTitleBar().getRightView().performClick();
        Screens.idle();
        assertEquals(905101, chosen.coupon.getUseCardCouponId());
        assertTrue(select.isFinishing());
    }

}
