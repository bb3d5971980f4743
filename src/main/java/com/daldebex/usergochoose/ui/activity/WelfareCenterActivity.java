/*
 * Shows a welfare page. initData sets up the offer list and sends two independent POST requests
 * with the stored lat/lng: one for up to six special offers and one for carousel adverts. Tapping
 * an offer row opens its details. The adapter's PreferentialBean callback opens CardPayDialog,
 * whose choice sets payType and calls payByWeChat or payByAlipay. Their success handlers pass the
 * response and payType to startPay. Two EventBus indexes reload the offer list.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseDialog;
import com.hjq.base.BaseAdapter;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.AdvertisingTypeListApi;
import com.daldebex.usergochoose.http.request.CardPayApi;
import com.daldebex.usergochoose.http.request.CardPayZFBApi;
import com.daldebex.usergochoose.http.request.SpecialOfferListApi;
import com.daldebex.usergochoose.http.response.AdvertisementBean;
import com.daldebex.usergochoose.http.response.PreferentialBean;
import com.daldebex.usergochoose.http.response.WXPayBean;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import com.daldebex.usergochoose.http.model.HttpCallback;
import app.share.SharedPrefs;
import app.event2.IndexedValue;
import app.ui.adapter.AdvertBannerAdapter2;
import app.ui.adapter.PreferentialAdapter;
import app.ui.dialog.CardPayDialog;
import app.ui.dialog.PayCallback;

import java.util.ArrayList;
import java.util.List;

public class WelfareCenterActivity extends FYActivity implements BaseAdapter.OnItemClickListener, PreferentialAdapter.PreferentialClickListener {

    /** 特惠列表空数据 */
    public TextView               emptyText;
    /** 广告轮播 */
    public Banner                 banner;
    public ImageView              advertBackground;
    /** 特惠列表 */
    public RecyclerView           advertRecyclerView;
    /**
     * Created in initData; it is both the source of row item clicks and the source of the purchase
     * callback handled by onItemClick(PreferentialBean).
     */
    public PreferentialAdapter    preferentialAdapter;
    /**
     * Shown only when the list request returns at least six offers, the page size it asks for.
     */
    public TextView               moreText;

    /** 支付类型： 0 微信，1 支付宝 */
    public int payType = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_welfare_center;
    }

    @Override
    public void initData() {
        // This relies on initView having already bound advertRecyclerView and the other views.
        preferentialAdapter = new PreferentialAdapter(this);
        preferentialAdapter.setOnItemClickListener(this);
        advertRecyclerView.setAdapter(preferentialAdapter);
        // Vertical scrolling is switched off on this layout manager, so the list never scrolls by
        // itself; the request caps it at six rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        advertRecyclerView.setLayoutManager(layoutManager);
        // 点击事件
        preferentialAdapter.setClickListener(this);

        // The two requests run independently and may finish in either order; each success handler
        // touches only its own views.
        loadPreferentialList();
        loadAdvertisements();
    }

    @Override
    public void initView(Bundle bundle) {
        advertRecyclerView = (RecyclerView) findViewById(R.id.advertRecyclerView);
        banner = (Banner) findViewById(R.id.banner);
        moreText = (TextView) findViewById(R.id.moreText);
        advertBackground = (ImageView) findViewById(R.id.advertBackground);
        emptyText = (TextView) findViewById(R.id.emptyText);
        setOnClickListener(R.id.moreText, R.id.goToBuy, R.id.goToUse);
    }

    @Override
    public boolean isEventBusEnabled() {return true;}

    /**
     * EventBus 回调通知
     */
    @Override
    public void onEventBusCome(IndexedValue event) {
        super.onEventBusCome(event);

        // WalletActivity reloads its balances on these same two indexes.
        if (event.getIndex() == 10066329 || event.getIndex() == 7368816) {
            reloadPreferentialList();
        }
    }

    public final void reloadPreferentialList() {
        loadPreferentialList();
    }

    /**
     * 特惠列表
     */
    public final void loadPreferentialList() {
        // Missing coordinates become empty strings and are still sent with the request.
        String lat = "" + SharedPrefs.getPreference(getActivity(), "lat", "");
        String lng = "" + SharedPrefs.getPreference(getActivity(), "lng", "");

        BaseRequest request = EasyHttp.post(this);
        request.api(new SpecialOfferListApi()
                .setClientType("2")
                .setLat(lat)
                .setLng(lng)
                .setCurrent(1)
                .setPageSize(6));
        ((PostRequest) request).request(new HttpCallback<HttpData<List<PreferentialBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<PreferentialBean>> result) {
                super.onSucceed(result);
                List<PreferentialBean> list = result.getData();
                // Null or empty data shows the empty text and hides the list, leaving the adapter
                // with whatever it was given earlier.
                if (list != null && list.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                    advertRecyclerView.setVisibility(View.VISIBLE);

                    // Example: a full page of 6 shows moreText, while 4 offers hide it as
                    // INVISIBLE, which keeps its layout space.
                    if (list.size() >= 6) {
                        moreText.setVisibility(View.VISIBLE);
                    } else {
                        moreText.setVisibility(View.INVISIBLE);
                    }
                    preferentialAdapter.setData(list);

                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    advertRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 广告列表
     */
    public final void loadAdvertisements() {
        // Position 2 and type 1 are each sent as a single-element list.
        List<Integer> adPositions = new ArrayList<>();
        adPositions.add(2);
        List<Integer> adTypes = new ArrayList<>();
        adTypes.add(1);
        String lat = "" + SharedPrefs.getPreference(getActivity(), "lat", "");
        String lng = "" + SharedPrefs.getPreference(getActivity(), "lng", "");

        BaseRequest request = EasyHttp.post(this);
        request.api(new AdvertisingTypeListApi()
                .setClientType("1")
                .setLat(lat)
                .setLng(lng)
                .setAdPosition(adPositions)
                .setAdTypes(adTypes));
        ((PostRequest) request).request(new HttpCallback<HttpData<AdvertisementBean>>(this) {
            @Override
            public void onSucceed(HttpData<AdvertisementBean> result) {
                super.onSucceed(result);
                AdvertisementBean bean = result.getData();
                // Null data returns early, leaving the banner and background as the layout set
                // them.
                if (bean == null) {
                    return;
                }

                List<AdvertisementBean.AdvertListBean> advertList = bean.getAdvertList();
                // A non-empty list shows the carousel over one background drawable; a null or
                // empty list removes the banner with GONE and uses the other drawable.
                if (advertList != null && advertList.size() > 0) {
                    // Banner
                    showBanner(advertList);
                    banner.setVisibility(View.VISIBLE);
                    advertBackground.setBackgroundResource(R.mipmap.ic_bg_advert_pink);

                } else {
                    // 静态
                    banner.setVisibility(View.GONE);
                    advertBackground.setBackgroundResource(R.mipmap.ic_bg_advert);

                }
            }
        });
    }

    /**
     * 广告轮播
     */
    public final void showBanner(List<AdvertisementBean.AdvertListBean> advertList) {
        // A new adapter is built on every call, and the click listener captures this same
        // advertList, so a carousel position indexes the list the adapter shows.
        AdvertBannerAdapter2 mAdvertAdapter = new AdvertBannerAdapter2(advertList, this);

        // 绑定适配器
        banner.setAdapter(mAdvertAdapter, true);

        // 设置指示器
        banner.setIndicator(new CircleIndicator(this));

        // 设置点击监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                AdvertisementBean.AdvertListBean bean = advertList.get(position);
                openAdvert(bean.getJumpLink(),
                        bean.getInnerPath(),
                        bean.getSpecialContent(),
                        bean.getUrlContent());
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        PreferentialBean bean = preferentialAdapter.getItem(position);
        PreferentialDetailsActivity.start(this, bean.getId() + "");
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.moreText) {
            startActivity(PreferentialActivity.class);

        } else if (resId == R.id.goToBuy) {
            RechargeActivity.start(this, "0");

        } else if (resId == R.id.goToUse) {
            startActivity(RidingCardActivity.class);

        }
    }

    /**
     * Reads id, userName and mobile from preferences, with missing values becoming empty strings.
     * Then posts CardPayApi with activity type 2 and the offer's id, card id, franchise id and
     * card coupon type.
     */
    public final void payByWeChat(PreferentialBean bean) {
        String userId = "" + SharedPrefs.getPreference(getActivity(), "id", "");
        String userName = "" + SharedPrefs.getPreference(getActivity(), "userName", "");
        String userPhone = "" + SharedPrefs.getPreference(getActivity(), "mobile", "");

        BaseRequest request = EasyHttp.post(this);
        request.api(new CardPayApi()
                .setActivityId(bean.getId())
                .setActivityType(2)
                .setCardCouponId(bean.getCardId())
                .setManageRegionId(bean.getFranchiseId())
                .setCardType(bean.getCardCouponType())
                .setUserId(userId)
                .setUserName(userName)
                .setUserPhone(userPhone));
        ((PostRequest) request).request(new HttpCallback<HttpData<WXPayBean.FuioupayAppRespBean>>(this) {
            @Override
            public void onSucceed(HttpData<WXPayBean.FuioupayAppRespBean> result) {
                super.onSucceed(result);
                WXPayBean.FuioupayAppRespBean bean = result.getData();
                if (bean == null) {
                    return;
                }

                // payType is read when the response arrives; the dialog callback set it to 0 just
                // before this request was sent.
                startPay(bean, payType);
            }
        });
    }

    /**
     * Same steps as payByWeChat except for the request class CardPayZFBApi; the response is parsed
     * into the same FuioupayAppRespBean type.
     */
    public final void payByAlipay(PreferentialBean bean) {
        String userId = "" + SharedPrefs.getPreference(getActivity(), "id", "");
        String userName = "" + SharedPrefs.getPreference(getActivity(), "userName", "");
        String userPhone = "" + SharedPrefs.getPreference(getActivity(), "mobile", "");

        BaseRequest request = EasyHttp.post(this);
        request.api(new CardPayZFBApi()
                .setActivityId(bean.getId())
                .setActivityType(2)
                .setCardCouponId(bean.getCardId())
                .setManageRegionId(bean.getFranchiseId())
                .setCardType(bean.getCardCouponType())
                .setUserId(userId)
                .setUserName(userName)
                .setUserPhone(userPhone));
        ((PostRequest) request).request(new HttpCallback<HttpData<WXPayBean.FuioupayAppRespBean>>(this) {
            @Override
            public void onSucceed(HttpData<WXPayBean.FuioupayAppRespBean> result) {
                super.onSucceed(result);
                WXPayBean.FuioupayAppRespBean bean = result.getData();
                if (bean == null) {
                    return;
                }

                startPay(bean, payType);
            }
        });
    }

    @Override
    public void onItemClick(PreferentialBean bean) {
        // 调起支付窗口
        CardPayDialog payDialog = new CardPayDialog(this);
        payDialog.setAmount(bean.getPrice() + "");
        // The dialog opens with pay type 0, the same value payType starts with.
        payDialog.setPayType(0);
        payDialog.setCallback(new PayCallback() {
            @Override
            public void onPay(BaseDialog dialog, String nickName, int type, int way, double amount) {
                // Dismissed before either payment request is sent.
                dialog.dismiss();

                // Only type 0 takes the payByWeChat path; any other value, not just 1, sets
                // payType to 1 and calls payByAlipay.
                if (type == 0) {
                    payType = 0;
                    payByWeChat(bean);
                } else {
                    payType = 1;
                    payByAlipay(bean);
                }
            }
        });
        payDialog.show();
    }
}
