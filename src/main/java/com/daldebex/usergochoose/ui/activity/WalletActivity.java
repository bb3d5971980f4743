/*
 * Displays the wallet. initData decides from a first-visit preference whether to show the tip
 * image, then calls loadWalletData. loadWalletData sends a GET request with MoneyApi and, on
 * success, stores the MoneyBean, fills the total, balance and gift texts, and sets the visibility
 * of the dispatch, pledge and divider views. onClick and RefundConfirmListener read their amounts
 * from the stored bean. EventBus events reload the data or hide the pledge row, and one index also
 * shows a refund-success dialog.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseDialog;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.MoneyApi;
import com.daldebex.usergochoose.http.response.MoneyBean;

import com.daldebex.usergochoose.http.model.HttpCallback;
import app.share.AmountUtils;
import app.share.SharedPrefs;
import app.event2.IndexedValue;
import app.ui.dialog.AppDialogListener;
import app.ui.dialog.AppUiDialog;

public class WalletActivity extends MyActivity {

    /** 用户余额 */
    public TextView   totalMoneyText;
    public TextView   balanceMoneyText;
    public TextView   giveMoneyText;
    /** 保证金 */
    public TextView cashPledgeText;
    /** 提示图 */
    public ImageView tipImage;
    /** 调用金 */
    public TextView   dispatchText;
    /**
     * Made visible together with dispatchText when the dispatch amount is positive; the zero
     * branch leaves it as it is.
     */
    public ImageView  helpIcon;
    /**
     * After each load this ends up visible exactly when dispatch and pledge are both non-zero:
     * each branch hides it for a non-positive amount, and the final check shows it again.
     */
    public View       dividerView;

    /**
     * Null until a load returns data; the click handlers and RefundConfirmListener take their
     * amounts from it.
     */
    public MoneyBean moneyBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initData() {
        // A missing key gives the empty default, so the first visit stores a marker and shows the
        // tip; later visits find the marker and keep the tip invisible.
        if (("" + SharedPrefs.getPreference(getActivity(), "first_wallet", "")).equals("")) {
            SharedPrefs.putPreference(getActivity(), "first_wallet", "有数据了，可以不显示弹框布局了~");
            tipImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE matters here, because the knowText branch in onClick only
            // re-shows the tip when its visibility is exactly INVISIBLE.
            tipImage.setVisibility(View.INVISIBLE);
        }

        loadWalletData();
    }

    @Override
    public void initView(Bundle bundle) {
        totalMoneyText = (TextView) findViewById(R.id.totalMoneyText);
        balanceMoneyText = (TextView) findViewById(R.id.balanceMoneyText);
        giveMoneyText = (TextView) findViewById(R.id.giveMoneyText);
        cashPledgeText = (TextView) findViewById(R.id.cashPledgeText);
        tipImage = (ImageView) findViewById(R.id.tipImage);
        dispatchText = (TextView) findViewById(R.id.dispatchText);
        dividerView = findViewById(R.id.dividerView);
        helpIcon = (ImageView) findViewById(R.id.helpIcon);
        setOnClickListener(R.id.cashPledgeText, R.id.rechargeText, R.id.paymentAgreementText,
                R.id.helpIcon, R.id.knowText,
                R.id.tipImage, R.id.dispatchText, R.id.refundText, R.id.billText);
        applyTextStyle(new int[]{R.id.skeleton_1, R.id.helpIcon, R.id.skeleton_2, R.id.totalMoneyText, R.id.skeleton_text_1, R.id.balanceMoneyText,
                R.id.skeleton_text_2, R.id.giveMoneyText, R.id.rechargeText, R.id.paymentAgreementText, R.id.refundText,
                R.id.billText});
    }

    /**
     * EventBus 回调通知
     */
    @Override
    public void onEventBusCome(IndexedValue event) {
        super.onEventBusCome(event);

        if (event.getIndex() == 7829367) {
            // This only hides the row; the next successful load shows it again when the pledge is
            // positive.
            cashPledgeText.setVisibility(View.GONE);

        } else if (event.getIndex() == 8947848) {
            loadWalletData();

        } else if (event.getIndex() == 10066329) {
            loadWalletData();

        } else if (event.getIndex() == 7368816) {
            loadWalletData();

        } else if (event.getIndex() == 1118482) {
            // 退款成功提示
            loadWalletData();

            // The reload is an asynchronous request, so this dialog appears before the refreshed
            // amounts arrive; both of its callbacks are empty.
            AppUiDialog dialog = new AppUiDialog(getActivity());
            dialog.setTitle("退款成功");
            dialog.setMessage("本金余额退还成功，将会在2-7个工作日内到账");
            dialog.showContent(false);
            dialog.setLeftText("好的");
            dialog.setListener(new AppDialogListener() {
                @Override
                public void onPositive(BaseDialog dialog) {

                }

                @Override
                public void onNegative(BaseDialog dialog) {

                }
            });
            dialog.show();
        }
    }

    /**
     * 钱包余额数据
     */
    public final void loadWalletData() {
        // A missing token becomes the empty default, which stops here with a toast, so no request
        // is sent and the views keep their previous values.
        String token = "" + SharedPrefs.getPreference(getActivity(), "token", "");
        if (token.equals("")) {
            toast("用户未登录");
            return;
        }

        // The request is built on the helper returned by EasyHttp.get(this) and then cast to GetRequest to
        // enqueue it with the callback.
        BaseRequest request = EasyHttp.get(this);
        request.api(new MoneyApi());
        ((GetRequest) request).request(new HttpCallback<HttpData<MoneyBean>>(this) {

            @SuppressLint("SetTextI18n")
            @Override
            public void onSucceed(HttpData<MoneyBean> result) {
                super.onSucceed(result);
                // showComplete() is called before the views are filled from the result.
                WalletActivity.this.showComplete();
                // moneyBean is kept for the click handlers and the refund listener; the pledge and
                // dispatch rows stay hidden until it has loaded.
                if (result.getData() == null) {
                    return;
                }
                moneyBean = result.getData();

                // 充值余额
                double balanceMoney = moneyBean.getBalanceMoney();
                double giveMoney = moneyBean.getGiveMoney();
                double dispatchMoney = moneyBean.getDispatchMoney();
                double cashPledge = moneyBean.getCashPledge();
                // The total is balance plus gift money, summed through AmountUtils.add2 rather than
                // with a plain + on the two doubles.
                totalMoneyText.setText(AmountUtils.add2(balanceMoney, giveMoney) + "元");
                // This is plain double concatenation, so a balance of 10 shows as 10.0元 and 12.5
                // as 12.5元, while the total above shows whatever AmountUtils.add2 returns.
                balanceMoneyText.setText(balanceMoney + "元");
                giveMoneyText.setText(giveMoney + "元");

                // 调用金
                if (dispatchMoney > 0) {
                    dispatchText.setVisibility(View.VISIBLE);
                    helpIcon.setVisibility(View.VISIBLE);
                } else {
                    dispatchText.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                }

                // 保证金
                if (cashPledge > 0) {
                    cashPledgeText.setVisibility(View.VISIBLE);
                } else {
                    cashPledgeText.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                }

                // Example: with dispatch 5 and pledge 0, the pledge branch hides the divider and
                // this check leaves it hidden; with both at 5 it is shown.
                if (moneyBean.getDispatchMoney() != 0 && moneyBean.getCashPledge() != 0) {
                    dividerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean isEventBusEnabled() {return true;}

    @SingleClick
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // The pledge and dispatch branches both open DepositActivity, told apart by the second
        // argument 1 or 2 and given the matching amount from moneyBean.
        if (resId == R.id.cashPledgeText) {
            // 保证金
            DepositActivity.start(getActivity(), 1, moneyBean.getCashPledge());

        } else if (resId == R.id.rechargeText) {
            // 充值
            RechargeActivity.start(this, "0");

        } else if (resId == R.id.paymentAgreementText) {
            // 付款协议
            BrowserActivity.start(getActivity(), "https://h5.app.example/PaymentAgreement.html");

        } else if (resId == R.id.helpIcon) {
            // 说明
            BrowserActivity.start(getActivity(), "https://h5.app.example/instructions.html?isMoney");

        } else if (resId == R.id.knowText) {
            // 提示隐藏时重新显示
            if (tipImage.getVisibility() == View.INVISIBLE) {
                tipImage.setVisibility(View.VISIBLE);
            }

        } else if (resId == R.id.tipImage) {
            // 点击提示后隐藏
            tipImage.setVisibility(View.INVISIBLE);

        } else if (resId == R.id.dispatchText) {
            // 调用金
            DepositActivity.start(getActivity(), 2, moneyBean.getDispatchMoney());

        } else if (resId == R.id.refundText) {
            // 充值退款

            if (moneyBean == null || moneyBean.getBalanceMoney() <= 0) {
                // A null moneyBean means no load has returned data yet; that case and a zero or
                // negative balance both stop here without a dialog.
                toast("您没有可退余额哦！");
                return;
            }
            // The balance goes in by double concatenation, so 20 appears as 20.0元 in its own
            // coloured span between the two text spans.
            String contentText = "<font color='#333333'>本金可退余额</font>" +
                    "<font color='#FE3A3B'>" + moneyBean.getBalanceMoney() + "元</font>" +
                    "<font color='#333333'>；退款成功后，赠送余额将自动清空，确认要退款吗？</font>";
            Spanned text = Html.fromHtml(contentText);

            AppUiDialog dialog = new AppUiDialog(getActivity());
            dialog.setTitle("确认退款");
            dialog.setMessage(Html.fromHtml(contentText));
            dialog.showContent(true);
            dialog.setConfirmText("取消");
            dialog.setRightText("确认");
            // The listener acts only in onNegative, where it opens RefundActivity with the balance
            // and gift amounts of the moneyBean checked above.
            dialog.setListener(new RefundConfirmListener(this));
            dialog.show();

        } else if (resId == R.id.billText) {
            // 账单明细
            startActivity(BillingDetailsActivity.class);

        }
    }
}
