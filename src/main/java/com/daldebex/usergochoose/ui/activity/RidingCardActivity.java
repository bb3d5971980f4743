/*
 * Loads a list of purchasable cards and vouchers for the user's saved location, shows them as a
 * banner, a card list and a voucher list, and keeps one item as the current pick whose fields are
 * copied into the order fields. initData relies on the views bound in initView, and it starts the
 * load only after the adapters exist. Buying runs in this order: tapping tv_desc opens a
 * description dialog, confirming it opens a pay dialog, and that dialog's onPay picks a channel
 * and posts an order whose response goes to startPay. A matching event-bus event then shows a
 * result dialog that opens CardActivity and closes this screen.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseDialog;
import com.hjq.base.BaseAdapter;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fuiou.pay.sdk.FUPayType;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.CardMallListApi;
import com.daldebex.usergochoose.http.request.CardPayApi;
import com.daldebex.usergochoose.http.request.CardPayZFBApi;
import com.daldebex.usergochoose.http.response.CardMallLisBean;
import com.daldebex.usergochoose.http.response.WXPayBean;
import com.daldebex.usergochoose.widget.CoolScrollView;
import com.daldebex.usergochoose.widget.MaxRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.DrawableIndicator;
import com.youth.banner.listener.OnBannerListener;

import com.blankj.utilcode.util.SizeUtils;
import com.daldebex.usergochoose.http.model.HttpCallback;
import app.share.SharedPrefs;
import app.event2.IndexedValue;
import app.ui.adapter.CardBannerAdapter;
import app.ui.adapter.CardMallAdapter2;
import app.ui.adapter.CardAdapter;
import app.user.core.ui.dialog.CardDescDialog;
import app.user.core.ui.dialog.CardDescListener;
import app.ui.dialog.CardPayDialog;
import app.ui.dialog.PayCallback;
import app.ui.dialog.CardPayOkDialog;
import app.ui.dialog.PayDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 权益包+膨胀券
 */
public class RidingCardActivity extends FYActivity
        implements BaseAdapter.OnItemClickListener, CardDescListener, PayCallback {

    /**
     * Shows the items held by recommendAdapter, which are the response's cards list, not its
     * recommended list.
     */
    public MaxRecyclerView cardListView;
    /**
     * Shows the items held by voucherAdapter, which are the response's vouchers list.
     */
    public MaxRecyclerView voucherListView;
    public Banner banner;
    public DrawableIndicator indicator;
    public RelativeLayout recommendLayout, containerLayout;
    public LinearLayout cardsLayout, vouchersLayout;
    public TextView discountText, areaText, emptyText, rulesTitleText, rulesText;
    public CoolScrollView scrollView;

    /**
     * Rebuilt on each initBanner call over bannerCards, so it always wraps the latest recommended
     * list.
     */
    public CardBannerAdapter bannerAdapter;
    public CardMallAdapter2 recommendAdapter;
    public CardAdapter voucherAdapter;

    /**
     * Holds the response's recommended list and is never null after a load, because a null list is
     * replaced by an empty one; selectCardAt loops over it without a null check.
     */
    public List<CardMallLisBean.CardsBean> bannerCards;
    /**
     * Assigned straight from the response, so it can be null when the server sends no cards.
     */
    public List<CardMallLisBean.CardsBean> recommendCards;
    public List<CardMallLisBean.CardsBean> voucherCards;
    //下单相关信息
    public String cardName, couponDesc, userAreaNames;
    /**
     * Copied from the current pick; price is the amount shown in both the pay dialog and the
     * result dialog.
     */
    public double price, reductionPrice;
    /**
     * Copied from the current pick and sent as the order parameters by payWithAlipay and
     * payWithWeChat; cardType also chooses where showPayResultDialog goes next.
     */
    public int cardId, activityId, cardType, manageRegionId;
    //支付渠道：微信 0 、支付宝 1
    public int payType = 0;

    public RidingCardActivity() {
        FUPayType type = FUPayType.WX_MINI_PROGRAM;
    }

    /**
     * Turned on because onEventBusCome below listens for the pay-result events.
     */
    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.riding_card_activity;
    }

    /**
     * Fresh empty lists are created first, so the three list fields are non-null before the
     * response arrives.
     */
    @Override
    public void initData() {
        bannerCards = new ArrayList<>();
        recommendCards = new ArrayList<>();
        voucherCards = new ArrayList<>();
        recommendAdapter = new CardMallAdapter2(this);
        // The activity is the click listener for both lists, and onItemClick tells them apart by
        // which RecyclerView sent the click.
        recommendAdapter.setOnItemClickListener((BaseAdapter.OnItemClickListener) this);
        cardListView.setAdapter(recommendAdapter);
        // Vertical scrolling is switched off so the list lays out in full and moves only with the
        // enclosing scrollView.
        LinearLayoutManager cardLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;// true:开启, false:禁止
            }
        };
        cardListView.setLayoutManager(cardLayoutManager);
        voucherAdapter = new CardAdapter(this);
        voucherAdapter.setOnItemClickListener((BaseAdapter.OnItemClickListener) this);
        voucherListView.setAdapter(voucherAdapter);
        LinearLayoutManager voucherLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;// true:开启, false:禁止
            }
        };
        voucherListView.setLayoutManager(voucherLayoutManager);
        // Called last so that both adapters are set up before the response callback calls setData
        // on them.
        loadCardMall();
    }


    @Override
    public void initView(Bundle bundle) {
        cardListView = findViewById(R.id.recycler_view_cards);
        voucherListView = findViewById(R.id.recycler_view_vouchers);
        banner = findViewById(R.id.bannerView);
        indicator = findViewById(R.id.indicator);
        recommendLayout = findViewById(R.id.rl_recommend);
        cardsLayout = findViewById(R.id.ll_cards);
        vouchersLayout = findViewById(R.id.ll_vouchers);
        containerLayout = findViewById(R.id.rl_container);
        scrollView = findViewById(R.id.scrollView);
        emptyText = findViewById(R.id.empty_text);
        discountText = findViewById(R.id.tv_discount);
        areaText = findViewById(R.id.tv_area);
        rulesTitleText = findViewById(R.id.tv_rules_title);
        rulesText = findViewById(R.id.tv_rules);
        // Only tv_desc is routed to onClick; it opens the step that leads to payment.
        setOnClickListener(new int[]{R.id.tv_desc});
    }

    /**
     * The saved location is read from preferences, and a missing value becomes an empty string;
     * appending "" turns whatever is stored into a String. The request is a GET with client type
     * "2".
     */
    public final void loadCardMall() {
        String lat = SharedPrefs.getPreference(getActivity(), "lat", "") + "";
        String lng = SharedPrefs.getPreference(getActivity(), "lng", "") + "";
        CardMallListApi api = new CardMallListApi();
        api.setClientType("2").setLat(lat).setLng(lng);
        BaseRequest request = EasyHttp.get(this);
        request.api(api);
        ((GetRequest) request).request(new HttpCallback<HttpData<CardMallLisBean>>(this) {
            @Override
            public void onSucceed(HttpData<CardMallLisBean> data) {
                super.onSucceed(data);
                CardMallLisBean mallData = data.getData();
                // A response without a body shows only the empty text and leaves every order field
                // as it was.
                if (mallData == null) {
                    containerLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    return;
                }
                // Rules arrive as HTML; after parsing, three spans over the whole text force grey
                // colour, 12sp size and normal style, which overrides any colour, size or bold in
                // the markup.
                String rules = mallData.getActivityRules();
                if (!TextUtils.isEmpty(rules)) {
                    rulesTitleText.setVisibility(View.VISIBLE);
                    Spanned spanned = Html.fromHtml(rules);
                    SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
                    //整体
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_999999)), 0, spanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//颜色
                    builder.setSpan(new AbsoluteSizeSpan(SizeUtils.sp2px(12.0F)), 0, spanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体大小
                    builder.setSpan(new StyleSpan(Typeface.NORMAL), 0, spanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//粗体、斜体
                    rulesText.setText(builder);
                } else {
                    rulesTitleText.setVisibility(View.GONE);
                }

                List<CardMallLisBean.CardsBean> recommendList = mallData.getRecommendCardVoucherVos();//封面
                List<CardMallLisBean.CardsBean> cardList = mallData.getCards();//权益包
                List<CardMallLisBean.CardsBean> voucherList = mallData.getVouchers();//膨胀卷
                // The empty state is shown only when all three lists are null. For example, cards
                // = [] with the other two null keeps the container visible, and the checks below
                // then hide all three sections.
                if (recommendList == null && cardList == null && voucherList == null) {
                    containerLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    containerLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                }
                // Each section is shown only when its own list has at least one item.
                if (recommendList != null && recommendList.size() > 0) {
                    recommendLayout.setVisibility(View.VISIBLE);
                } else {
                    recommendLayout.setVisibility(View.GONE);
                }
                if (cardList != null && cardList.size() > 0) {
                    cardsLayout.setVisibility(View.VISIBLE);
                } else {
                    cardsLayout.setVisibility(View.GONE);
                }
                if (voucherList != null && voucherList.size() > 0) {
                    vouchersLayout.setVisibility(View.VISIBLE);
                } else {
                    vouchersLayout.setVisibility(View.GONE);
                }
                //默认选中第一个
                CardMallLisBean.CardsBean current = new CardMallLisBean.CardsBean();
                if (recommendList != null && recommendList.size() > 0) {
                    current = recommendList.get(0);
                } else if (cardList != null && cardList.size() > 0) {
                    current = cardList.get(0);
                } else if (voucherList != null && voucherList.size() > 0) {
                    current = voucherList.get(0);
                }
                // The flag is set on the same object that goes into the banner or list adapter
                // below, so that item is drawn as selected once the data is set.
                current.setSelect(true);
                //保存当前选中的购买信息
                cardId = current.getId();
                reductionPrice = current.getReductionPrice();
                userAreaNames = current.getUserAreaNames();
                cardName = current.getName();
                couponDesc = current.getCouponDesc();
                price = current.getPrice();
                activityId = current.getActivityId();
                cardType = current.getType();
                manageRegionId = current.getCurrentManageRegionId();
                //显示已优惠
                if (reductionPrice > 0) {
                    discountText.setVisibility(View.VISIBLE);
                    discountText.setText("已优惠" + reductionPrice + "元");
                } else {
                    discountText.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(userAreaNames)) {
                    areaText.setVisibility(View.VISIBLE);
                    areaText.setText("· 使用地区：" + userAreaNames);
                }else {
                    areaText.setVisibility(View.GONE);
                }
                //获取数据并显示
                bannerCards = recommendList != null ? recommendList : new ArrayList<CardMallLisBean.CardsBean>();
                recommendCards = cardList;
                voucherCards = voucherList;
                // Must run after bannerCards is assigned, because the new adapter takes that list
                // as its data.
                initBanner();
                recommendAdapter.setData(recommendCards);
                voucherAdapter.setData(voucherCards);
            }
        });
    }

    /**
     * 初始化Banner页
     */
    public final void initBanner() {
        // Auto-looping is off, the external indicator is attached, and a tap selects that banner
        // position through selectCardAt with flag 1.
        bannerAdapter = new CardBannerAdapter(bannerCards, this);
        banner.setAdapter(bannerAdapter, true);
        banner.isAutoLoop(false);
        banner.setIndicator(indicator, false);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object o, int position) {
                selectCardAt(1, position);
            }
        });
    }

    /**
     * 选中并更新信息
     */
    public final void selectCardAt(int flag, int position) {
        // flag 1 means banner, 2 means card list and 3 means voucher list. Any other value keeps
        // this blank bean, so the order fields are filled from defaults.
        CardMallLisBean.CardsBean current = new CardMallLisBean.CardsBean();
        if (flag == 1) {
            current = bannerCards.get(position);
            //选中banner页 清空列表所有选中 刷新banner、选中列表
            for (int i = 0; i < bannerCards.size(); i++) {
                CardMallLisBean.CardsBean item = bannerCards.get(i);
                if (position == i) {
                    item.setSelect(true);
                } else {
                    item.setSelect(false);
                }
            }
            bannerAdapter.setData(bannerCards);
            // The items are copied into a new list before clearData, so clearing the adapter
            // cannot empty the list that is then passed back to setData.
            List<CardMallLisBean.CardsBean> temp1 = new ArrayList<>();
            for (int j = 0; j < recommendAdapter.getData().size(); j++) {
                recommendAdapter.getItem(j).setSelect(false);
                temp1.add(recommendAdapter.getItem(j));
            }
            recommendAdapter.clearData();
            recommendAdapter.setData(temp1);
            recommendAdapter.notifyDataSetChanged();
            List<CardMallLisBean.CardsBean> temp2 = new ArrayList<>();
            for (int k = 0; k < voucherAdapter.getData().size(); k++) {
                voucherAdapter.getItem(k).setSelect(false);
                temp2.add(voucherAdapter.getItem(k));
            }
            voucherAdapter.clearData();
            voucherAdapter.setData(temp2);
            voucherAdapter.notifyDataSetChanged();
        } else if (flag == 2) {
            // The position comes from the card list's item click, so it falls within that
            // adapter's data.
            current = recommendAdapter.getItem(position);
            //选中权益列表 清空banner、膨胀券所有选中 刷新banner、列表
            for (int i = 0; i < bannerCards.size(); i++) {
                CardMallLisBean.CardsBean item = bannerCards.get(i);
                item.setSelect(false);
            }
            bannerAdapter.setData(bannerCards);
            List<CardMallLisBean.CardsBean> temp1 = new ArrayList<>();
            for (int j = 0; j < recommendAdapter.getData().size(); j++) {
                CardMallLisBean.CardsBean item = recommendAdapter.getItem(j);
                if (j == position) {
                    item.setSelect(true);
                } else {
                    item.setSelect(false);
                }
                temp1.add(recommendAdapter.getItem(j));
            }
            recommendAdapter.clearData();
            recommendAdapter.setData(temp1);
            recommendAdapter.notifyDataSetChanged();
            List<CardMallLisBean.CardsBean> temp2 = new ArrayList<>();
            for (int k = 0; k < voucherAdapter.getData().size(); k++) {
                voucherAdapter.getItem(k).setSelect(false);
                temp2.add(voucherAdapter.getItem(k));
            }
            voucherAdapter.clearData();
            voucherAdapter.setData(temp2);
            voucherAdapter.notifyDataSetChanged();
        } else if (flag == 3) {
            // The position comes from the voucher list's item click and indexes voucherAdapter's
            // data.
            current = voucherAdapter.getItem(position);
            //选中膨胀券 清空banner、权益列表所有选中 刷新banner、列表
            for (int i = 0; i < bannerCards.size(); i++) {
                CardMallLisBean.CardsBean item = bannerCards.get(i);
                item.setSelect(false);
            }
            bannerAdapter.setData(bannerCards);
            List<CardMallLisBean.CardsBean> temp1 = new ArrayList<>();
            for (int j = 0; j < recommendAdapter.getData().size(); j++) {
                recommendAdapter.getItem(j).setSelect(false);
                temp1.add(recommendAdapter.getItem(j));
            }
            recommendAdapter.clearData();
            recommendAdapter.setData(temp1);
            recommendAdapter.notifyDataSetChanged();
            List<CardMallLisBean.CardsBean> temp2 = new ArrayList<>();
            for (int k = 0; k < voucherAdapter.getData().size(); k++) {
                CardMallLisBean.CardsBean item = voucherAdapter.getItem(k);
                if (k == position) {
                    item.setSelect(true);
                } else {
                    item.setSelect(false);
                }
                temp2.add(voucherAdapter.getItem(k));
            }
            voucherAdapter.clearData();
            voucherAdapter.setData(temp2);
            voucherAdapter.notifyDataSetChanged();
        }

        //选中后 更新购买信息
        cardId = current.getId();
        reductionPrice = current.getReductionPrice();
        userAreaNames = current.getUserAreaNames();
        cardName = current.getName();
        couponDesc = current.getCouponDesc();
        price = current.getPrice();
        activityId = current.getActivityId();
        cardType = current.getType();
        manageRegionId = current.getCurrentManageRegionId();
        //更新显示已优惠
        if (reductionPrice > 0) {
            discountText.setVisibility(View.VISIBLE);
            discountText.setText("已优惠" + reductionPrice + "元");
        } else {
            discountText.setVisibility(View.INVISIBLE);
        }
        areaText.setText("· 使用地区：" + userAreaNames);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Clicks from any other view are ignored, so the selection stays the same.
        if (recyclerView == cardListView){
            selectCardAt(2, position);
        }else if (recyclerView == voucherListView){
            selectCardAt(3, position);
        }
    }

    /**
     * 支付方式选择回调
     */
    @Override
    public void onPay(BaseDialog dialog, String money, int payWay, int couponCount, double payPrice) {
        // The dialog is closed before the request starts. payWay 0 gives payType 0 and the WeChat
        // request, and any other value gives payType 1 and the Alipay request. payType is read
        // later by the response callback when it calls startPay.
        dialog.dismiss();
        if (payWay == 0) {
            payType = 0;
            FUPayType type = FUPayType.WX_MINI_PROGRAM;
            payWithWeChat();
        } else {
            payType = 1;
            FUPayType type = FUPayType.ALIPAYJL;
            payWithAlipay();
        }
    }

    /**
     * 说明弹窗确认后弹出支付窗口
     */
    @Override
    public void onConfirm(BaseDialog dialog) {
        // Reached from the description dialog's confirm. It offers the current price with pay type
        // 0 preselected, and this activity receives the choice through onPay.
        CardPayDialog payDialog = new CardPayDialog(this);
        payDialog.setAmount(price + "");
        payDialog.setPayType(0);
        payDialog.setCallback(this);
        payDialog.show();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_desc) {
            // The dialog shows the current pick's name and coupon description, so it reflects
            // whatever selectCardAt or the load set last.
            CardDescDialog descDialog = new CardDescDialog(this);
            descDialog.setTitle(cardName);
            descDialog.setMessage((CharSequence) couponDesc);
            descDialog.setListener(this);
            descDialog.show();
        }
    }

    /**
     * EventBus消息
     */
    @Override
    public void onEventBusCome(IndexedValue event) {
        // The base handling runs first. Only events with either of these two indices open the
        // result dialog; all others are left to the base class.
        super.onEventBusCome(event);
        if (event.getIndex() == 10066329 || event.getIndex() == 7368816) {
            showPayResultDialog();
        }
    }

    /**
     * 支付宝支付
     */
    public final void payWithAlipay() {
        // User id, name and phone come from preferences and become empty strings when nothing is
        // stored. The remaining parameters are the current order fields plus activity type 1.
        String userId = SharedPrefs.getPreference(getActivity(), "id", "") + "";
        String userName = SharedPrefs.getPreference(getActivity(), "userName", "") + "";
        String mobile = SharedPrefs.getPreference(getActivity(), "mobile", "") + "";
        CardPayZFBApi api = new CardPayZFBApi();
        api.setActivityId(activityId) //活动id
                .setActivityType(1)
                .setCardCouponId(cardId) //权益id
                .setManageRegionId(manageRegionId) //当前区域id
                .setCardType(cardType)
                .setUserId(userId)
                .setUserName(userName)
                .setUserPhone(mobile);
        BaseRequest request = EasyHttp.post(this);
        request.api(api);
        ((PostRequest) request).request(new HttpCallback<HttpData<WXPayBean.FuioupayAppRespBean>>(this) {
            @Override
            public void onSucceed(HttpData<WXPayBean.FuioupayAppRespBean> data) {
                super.onSucceed(data);
                WXPayBean.FuioupayAppRespBean mallData = data.getData();
                // A response without a body ends quietly, so no payment starts and the user sees
                // nothing further here.
                if (mallData == null) {
                    return;
                }
                // payType was set in onPay before this request was sent, so it names the channel
                // that was chosen.
                startPay(mallData, payType);//拉起支付
            }
        });
    }

    /**
     * 微信支付
     */
    public final void payWithWeChat() {
        // The parameters match payWithAlipay exactly; the only difference is the request class, so
        // any change to the order fields belongs in both methods.
        String userId = SharedPrefs.getPreference(getActivity(), "id", "") + "";
        String userName = SharedPrefs.getPreference(getActivity(), "userName", "") + "";
        String mobile = SharedPrefs.getPreference(getActivity(), "mobile", "") + "";
        CardPayApi api = new CardPayApi();
        api.setActivityId(activityId) //活动id
                .setActivityType(1)
                .setCardCouponId(cardId) //权益id
                .setManageRegionId(manageRegionId) //当前区域id
                .setCardType(cardType)
                .setUserId(userId)
                .setUserName(userName)
                .setUserPhone(mobile);
        BaseRequest request = EasyHttp.post(this);
        request.api(api);
        ((PostRequest) request).request(new HttpCallback<HttpData<WXPayBean.FuioupayAppRespBean>>(this) {
            @Override
            public void onSucceed(HttpData<WXPayBean.FuioupayAppRespBean> data) {
                super.onSucceed(data);
                WXPayBean.FuioupayAppRespBean mallData = data.getData();
                // A missing body stops here without starting the payment.
                if (mallData == null) {
                    return;
                }
                startPay(mallData, payType);//拉起支付
            }
        });
    }

    /**
     * 显示支付成功或领取成功的提示窗
     */
    public final void showPayResultDialog() {
        // The amount shown is the current price field. If the pick changed after the order was
        // sent, the dialog shows the new price.
        CardPayOkDialog dialog = new CardPayOkDialog(this);
        dialog.setAmount(price + "");
        dialog.setListener(new PayDialogListener() {
            @Override
            public void onCancel(BaseDialog baseDialog) {//退出
                // Closing the dialog with cancel also closes this screen.
                finish();
            }
            @Override
            public void onConfirm(BaseDialog baseDialog) {//确认
                // Card types 1 to 4 open CardActivity through launch with argument 1, and any
                // other type starts it with a plain intent; in both cases this screen finishes
                // afterwards.
                if (cardType == 1 || cardType == 2
                        || cardType == 3 || cardType == 4) {
                    CardActivity.launch(getActivity(),1);
                } else {
                    startActivity(CardActivity.class);
                }
                finish();
            }
        });
        dialog.show();
    }
}
