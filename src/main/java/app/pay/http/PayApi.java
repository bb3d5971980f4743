/*
 * Wraps each payment backend call. A request method copies merchant and order fields from a
 * FUPayParamModel into fresh HttpParams and sends them through HttpRequests.send to a fixed
 * HttpUri. When the response arrives it parses the decrypted message with the shared Gson into
 * that endpoint's response model, stores it in result.data, then calls the caller's
 * ResultCallback. Several calls show the ActivityManager dialog when the request starts and
 * dismiss it when the response arrives. submitCmbWebUrl is the exception: it posts an unsigned
 * form to a caller-given URL and returns the raw result. The class is used through a lazily
 * created singleton.
 */
package app.pay.http;

import android.text.TextUtils;

import com.fuiou.pay.http.HttpUri;
import com.fuiou.pay.http.model.AllInstalListRes;
import com.fuiou.pay.http.model.AllInstalRateRes;
import com.fuiou.pay.http.model.AllInstalSmsRes;
import com.fuiou.pay.http.model.AllOrderRes;
import com.fuiou.pay.http.model.AllPayRes;
import com.fuiou.pay.http.model.AllQueryRes;
import com.fuiou.pay.http.model.AllQuickBinRes;
import com.fuiou.pay.http.model.AllQuickBindRes;
import com.fuiou.pay.http.model.AllQuickOrderRes;
import com.fuiou.pay.lib.httplibrary.okhttp.HttpParams;
import com.fuiou.pay.lib.httplibrary.okhttp.PlatformType;
import com.fuiou.pay.lib.installpay.InstallPayRaramModel;
import com.fuiou.pay.lib.quickpay.QuickPayRaramModel;
import com.fuiou.pay.pay.BaseFUPay;
import com.fuiou.pay.pay.payimpl.InstallPay;
import com.fuiou.pay.pay.payimpl.QuickPay;
import com.fuiou.pay.pay.payimpl.WxPay;
import com.fuiou.pay.pay.payimpl.abc.AbcBank;
import com.fuiou.pay.pay.payimpl.boc.BocBank;
import com.fuiou.pay.pay.payimpl.ccb.CcbBank;
import com.fuiou.pay.pay.payimpl.cmb.CmbBank;
import com.fuiou.pay.pay.payimpl.icbc.IcbcBank;
import com.fuiou.pay.sdk.FUPayManager;
import com.fuiou.pay.sdk.FUPayParamModel;
import com.fuiou.pay.utils.ActivityManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.pay.sdk.AppConfig;
import pay.http.core.HttpCallback;
import pay.http.core.HttpClientManager;
import pay.http.core.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PayApi {
    /**
     * Stays null until getInstance first runs.
     */
    public static PayApi instance;

    /**
     * Synchronized, so two threads making the first call at once still end up with one shared
     * instance.
     */
    public static synchronized PayApi getInstance() {
        if (instance == null) {
            instance = new PayApi();
        }
        return instance;

    }

    /**
     * Shared by every parse in this class; fromJson is its only user.
     */
    public Gson gson = new Gson();

    /**
     * Returns null instead of throwing when the text is not valid JSON for the type, and prints
     * the stack trace. A successful request can therefore still leave result.data null.
     */
    public final <T> T fromJson(String json, Class<T> typeOfT) {
        T obj = null;
        try {
            obj = gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 加载分期列表
     */
    public void getInstallmentList(InstallPayRaramModel installPayRaramModel, final ResultCallback<AllInstalListRes> resultCallback) {
        // installPayRaramModel is dereferenced before the check, so it must be non-null. A null
        // fuPayParamModel returns without sending and without ever calling resultCallback, so no
        // callback arrives to end a waiting state.
        final FUPayParamModel fuPayParamModel = installPayRaramModel.fuPayParamModel;
        if (fuPayParamModel == null) {
            return;
        }
        HttpUri httpUri = HttpUri.ALL_INSTAL_LIST;
        HttpParams params = HttpRequests.createParams();
        // Each request sent through HttpRequests.send carries the merchant code, order date, order
        // id and version 1.0.0. realPutRootInfo comes last in the chain and takes the merchant
        // code and order id.
        params.putContent("mchnt_cd", fuPayParamModel.mchntCd)
                .putContent("order_date", fuPayParamModel.orderDate)
                .putContent("order_id", fuPayParamModel.orderId)
                .putContent("ver", "1.0.0")
                .realPutRootInfo(fuPayParamModel.mchntCd, fuPayParamModel.orderId);
        // AppConfig.getBaseUrl() is used as the base, and send falls back to the default base URL
        // only if it returns null.
        HttpRequests.send(AppConfig.getBaseUrl(), httpUri, params, new HttpCallback() {

            @Override
            public void onLoad() {
                // No dialog is shown for this request, so onSuccess has none to dismiss.
                super.onLoad();
            }

            @Override
            public void onSuccess(HttpResult result) {
                // Only a successful, non-empty response is parsed. Otherwise result.data keeps
                // whatever HttpResult already held. The callback fires either way, so failure
                // codes still reach the caller.
                if (result.success && !TextUtils.isEmpty(result.decryptedMessage)) {
                    result.data = fromJson(result.decryptedMessage, AllInstalListRes.class);
                }
                if (resultCallback != null) {
                    resultCallback.callBack(result);
                }
            }
        });
    }

    /**
     * 获取快捷IIN
     */
    public void getQuickBinList(QuickPayRaramModel quickPayRaramModel, final ResultCallback<AllQuickBinRes> resultCallback) {
        // Same null rule as getInstallmentList: no request and no callback.
        final FUPayParamModel fuPayParamModel = quickPayRaramModel.fuPayParamModel;
        if (fuPayParamModel == null) {
            return;
        }
        HttpUri httpUri = HttpUri.ALL_QUICK_BIN;
        HttpParams params = HttpRequests.createParams();
        params.putContent("mchnt_cd", fuPayParamModel.mchntCd)
                .putContent("order_date", fuPayParamModel.orderDate)
                .putContent("order_id", fuPayParamModel.orderId)
                .putContent("card_no", quickPayRaramModel.cardNo)
                .putContent("ver", "1.0.0")
                .realPutRootInfo(fuPayParamModel.mchntCd, fuPayParamModel.orderId);
        HttpRequests.send(AppConfig.getBaseUrl(), httpUri, params, new HttpCallback() {

            @Override
            public void onLoad() {
                super.onLoad();
                // The dialog shown here is dismissed at the very start of onSuccess, before any
                // parsing.
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onSuccess(HttpResult result) {
                ActivityManager.getInstance().dismissDialog();
                if (result.success) {
                    // Unlike getInstallmentList, a success with an empty message sets data to null
                    // explicitly instead of leaving it untouched. On failure data is left as it
                    // was.
                    result.data = (!TextUtils.isEmpty(result.decryptedMessage)) ? fromJson(result.decryptedMessage,
                            AllQuickBinRes.class) : null;
                }
                if (resultCallback != null) {
                    resultCallback.callBack(result);
                }
            }
        });
    }


    /**
     * 支付
     */
    public void pay(BaseFUPay baseFUPay, FUPayParamModel fuPayParamModel, QuickPayRaramModel quickPayRaramModel, InstallPayRaramModel installPayRaramModel, final ResultCallback<AllPayRes> resultCallback) {
        // A null pay object or param model returns silently with no callback. The two card models
        // may be null; they then add no card fields.
        if (baseFUPay == null || fuPayParamModel == null) {
            return;
        }
        HttpUri httpUri = HttpUri.ALL_PAY;
        HttpParams params = HttpRequests.createParams();
        // order_pay_type comes from the pay object's bankCode(). realPutRootInfo is deferred until
        // order_json has been added below, so it is still last in the chain.
        params.putContent("mchnt_cd", fuPayParamModel.mchntCd)
                .putContent("order_date", fuPayParamModel.orderDate)
                .putContent("order_id", fuPayParamModel.orderId)
                .putContent("sub_mchnt_cd", fuPayParamModel.subMchntCd)
                .putContent("order_pay_type", baseFUPay.bankCode())
                .putContent("ver", "1.0.0");
        JSONObject orderJsonObj = null;
        try {
            // order_json holds fields chosen by pay type. QuickPay and InstallPay send card
            // number, mobile and SMS code from their own model. The five bank classes send the app
            // scheme. WxPay sends the app id when one is set. Any other type, or a card pay whose
            // model is null, sends an empty object that serialises as {}.
            orderJsonObj = new JSONObject();
            if (baseFUPay instanceof QuickPay) {
                if (quickPayRaramModel != null) {
                    orderJsonObj.put("card_no", quickPayRaramModel.cardNo);
                    orderJsonObj.put("mobile", quickPayRaramModel.mobile);
                    orderJsonObj.put("sms_code", quickPayRaramModel.verCd);
                }
            } else if (baseFUPay instanceof InstallPay) {
                if (installPayRaramModel != null) {
                    orderJsonObj.put("card_no", installPayRaramModel.cardNo);
                    orderJsonObj.put("mobile", installPayRaramModel.mobile);
                    orderJsonObj.put("sms_code", installPayRaramModel.verCd);
                }
            } else if (baseFUPay instanceof AbcBank
                    || baseFUPay instanceof CcbBank
                    || baseFUPay instanceof BocBank
                    || baseFUPay instanceof CmbBank
                    || baseFUPay instanceof IcbcBank) {
                orderJsonObj.put("app_scheme", fuPayParamModel.appScheme);
            } else if (baseFUPay instanceof WxPay) {
                // An empty or null app id adds nothing, so order_json stays {} for WxPay in that
                // case.
                if (!TextUtils.isEmpty(FUPayManager.getInstance().getWxAppId())) {
                    orderJsonObj.put("appid", FUPayManager.getInstance().getWxAppId());

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Added as a JSON string inside the content, not as nested fields.
        params.putContent("order_json", orderJsonObj.toString())
                .realPutRootInfo(fuPayParamModel.mchntCd, fuPayParamModel.orderId);
        HttpRequests.send(AppConfig.getBaseUrl(), httpUri, params, new HttpCallback() {
            @Override
            public void onLoad() {
                super.onLoad();
                // Shown when the request starts and dismissed first in onSuccess.
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onSuccess(HttpResult result) {
                ActivityManager.getInstance().dismissDialog();
                // Starts from an empty AllPayRes, so data is never null here, unlike the other
                // calls. A failure, an empty message or an unparseable one each yield an empty
                // object.
                AllPayRes allPayRes = new AllPayRes();
                if (result.success && !TextUtils.isEmpty(result.decryptedMessage)) {
                    allPayRes = fromJson(result.decryptedMessage, AllPayRes.class);
                }
                if (null == allPayRes) {
                    allPayRes = new AllPayRes();
                }
                // The envelope's respCode and message always replace any resp_code and resp_desc
                // parsed from the body. For example, a failed call produces an AllPayRes whose
                // only set fields are these two, so callers can read status from data alone.
                allPayRes.resp_code = result.respCode;
                allPayRes.resp_desc = result.message;
                result.data = allPayRes;
                if (resultCallback != null) {
                    resultCallback.callBack(result);
                }
            }
        });
    }

    /**
     * Registers the order from the full FUPayParamModel. The model must be non-null because it is
     * dereferenced at once. Amount, notify URLs, goods, fee type, time window and app_id are sent
     * as given. client_type and trx_trm_tp are fixed values, and the terminal number and device
     * info go as empty strings.
     */
    public void getOrder(FUPayParamModel fuPayParamModel, final ResultCallback<AllOrderRes> resultCallback) {
        HttpUri httpUri = HttpUri.ALL_ORDER;
        HttpParams params = HttpRequests.createParams();
        params.putContent("mchnt_cd", fuPayParamModel.mchntCd)
                .putContent("order_date", fuPayParamModel.orderDate)
                .putContent("order_amt", fuPayParamModel.orderAmt)
                .putContent("order_id", fuPayParamModel.orderId)
                .putContent("page_notify_url", fuPayParamModel.pageNotifyUrl)
                .putContent("back_notify_url", fuPayParamModel.backNotifyUrl)
                .putContent("goods_name", fuPayParamModel.goodsName)
                .putContent("goods_detail", fuPayParamModel.goodsDetail)
                .putContent("fee_type", fuPayParamModel.feeType)
                .putContent("order_tm_start", fuPayParamModel.orderTmStart)
                .putContent("order_tm_end", fuPayParamModel.orderTmEnd)
                .putContent("app_id", fuPayParamModel.app_id)
                .putContent("sub_mchnt_cd", fuPayParamModel.subMchntCd)
                .putContent("client_type", "2")
                .putContent("trx_trm_tp", "02")
                .putContent("trx_trm_no", "")
                .putContent("trx_devc_inf", "")
                .putContent("ver", "1.0.0")
                .realPutRootInfo(fuPayParamModel.mchntCd, fuPayParamModel.orderId);
        HttpRequests.send(AppConfig.getBaseUrl(), httpUri, params, new HttpCallback() {

            @Override
            public void onLoad() {
                super.onLoad();
                // Dismissed at the start of onSuccess, before the parse.
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onSuccess(HttpResult result) {
                ActivityManager.getInstance().dismissDialog();
                // A success with an empty message stores null. A failure leaves data untouched.
                if (result.success) {
                    result.data = (!TextUtils.isEmpty(result.decryptedMessage)) ? fromJson(result.decryptedMessage,
                            AllOrderRes.class) : null;
                }
                if (resultCallback != null) {
                    resultCallback.callBack(result);
                }
            }
        });
    }

    /**
     * Bypasses HttpRequests.send and posts to the given URL, not to an HttpUri path. So the tag is
     * set by hand, signing is switched off, platformType is WEB_CMB, and post is used instead of
     * postJson. An empty or null url returns with no callback. The HttpResult is passed on
     * unparsed, which is why the callback is untyped.
     */
    public void submitCmbWebUrl(String url, String epccGwMsg, final ResultCallback resultCallback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpParams params = HttpRequests.createParams();
        // String concatenation turns a null epccGwMsg into the text "null" instead of dropping the
        // field.
        params.put("epccGwMsg", "" + epccGwMsg);
        params.tag = "cmbWebUrl";
        params.enableSign = false;
        params.platformType = PlatformType.WEB_CMB;
        // Only onSuccess is overridden, and no dialog is shown.
        HttpClientManager.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(HttpResult result) {
                if (resultCallback != null) {
                    resultCallback.callBack(result);
                }
            }
        });
    }

    /**
     * 获取分期费率
     */
    public void getInstallRate(InstallPayRaramModel installPayRaramModel, final ResultCallback<AllInstalRateRes> resultCallback) {
        // Same null rule as the other installment calls. The model's bank_cd is added to the order
        // fields.
        final FUPayParamModel fuPayParamModel = installPayRaramModel.fuPayParamModel;
        if (fuPayParamModel == null) {
            return;
        }
        HttpUri httpUri = HttpUri.ALL_INSTAL_RATE;
        HttpParams params = HttpRequests.createParams();
        params.putContent("mchnt_cd", fuPayParamModel.mchntCd)
                .putContent("order_date", fuPayParamModel.orderDate)
                .putContent("order_id", fuPayParamModel.orderId)
                .putContent("bank_cd", installPayRaramModel.bank_cd)
                .putContent("ver", "1.0.0")
                .realPutRootInfo(fuPayParamModel.mchntCd, fuPayParamModel.orderId);
        HttpRequests.send(AppConfig.getBaseUrl(), httpUri, params, new HttpCallback() {

            @Override
            public void onLoad() {
                // No dialog for this request.
                super.onLoad();
            }

            @Override
            public void onSuccess(HttpResult result) {
                // Parsed only on success with a non-empty message; otherwise data is left
                // untouched.
                if (result.success && !TextUtils.isEmpty(result.decryptedMessage)) {
                    result.data = fromJson(result.decryptedMessage, AllInstalRateRes.class);
                }
                if (resultCallback != null) {
                    resultCallback.callBack(result);
                }
            }
        });
    }

    /**
     * 快捷开通
     */
    public void bindQuickCard(QuickPayRaramModel quickPayRaramModel, final ResultCallback<AllQuickBindRes> resultCallback) {
        // Sends exactly the fields of getQuickBinList, card number included, but to
        // ALL_QUICK_BIND, and parses into AllQuickBindRes.
        final FUPayParamModel fuPayParamModel = quickPayRaramModel.fuPayParamModel;
        if (fuPayParamModel == null) {
            return;
        }
        HttpUri httpUri = HttpUri.ALL_QUICK_BIND;
        HttpParams params = HttpRequests.createParams();
        params.putContent("mchnt_cd", fuPayParamModel.mchntCd)
                .putContent("order_date", fuPayParamModel.orderDate)
                .putContent("order_id", fuPayParamModel.orderId)
                .putContent("card_no", quickPayRaramModel.cardNo)
                .putContent("ver", "1.0.0")
                .realPutRootInfo(fuPayParamModel.mchntCd, fuPayParamModel.orderId);
        HttpRequests.send(AppConfig.getBaseUrl(), httpUri, params, new HttpCallback() {

            @Override
            public void onLoad() {
                super.onLoad();
                // Dismissed at the start of onSuccess.
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onSuccess(HttpResult result) {
                ActivityManager.getInstance().dismissDialog();
                if (result.success) {
                    // A success with an empty message stores null in data.
                    result.data = (!TextUtils.isEmpty(result.decryptedMessage)) ? fromJson(result.decryptedMessage,
                            AllQuickBindRes.class) : null;
                }
                if (resultCallback != null) {
                    resultCallback.callBack(result);
                }
            }
        });
    }


    /**
     * 查询支付结果
     */
    public void queryPayResult(FUPayParamModel fuPayParamModel, final ResultCallback<AllQueryRes> resultCallback) {

        // No null check: fuPayParamModel is dereferenced at once. order_pay_type is read from
        // FUPayManager's current pay type code rather than passed in, so a pay type must be
        // current when this runs.
        HttpUri httpUri = HttpUri.ALL_QUERY;
        HttpParams params = HttpRequests.createParams();
        params.putContent("mchnt_cd", fuPayParamModel.mchntCd)
                .putContent("order_date", fuPayParamModel.orderDate)
                .putContent("order_id", fuPayParamModel.orderId)
                .putContent("order_pay_type", FUPayManager.getInstance().getCurPayType().code)
                .putContent("ver", "1.0.0")
                .realPutRootInfo(fuPayParamModel.mchntCd, fuPayParamModel.orderId);
        HttpRequests.send(AppConfig.getBaseUrl(), httpUri, params, new HttpCallback() {

            @Override
            public void onLoad() {
                // No dialog, so repeated queries show nothing on screen.
                super.onLoad();
            }

            @Override
            public void onSuccess(HttpResult result) {
                if (result.success && !TextUtils.isEmpty(result.decryptedMessage)) {
                    // Parsed only on success with a non-empty message.
                    result.data = fromJson(result.decryptedMessage, AllQueryRes.class);
                }
                if (resultCallback != null) {
                    resultCallback.callBack(result);
                }
            }
        });
    }

    /**
     * 发送分期短信验证码
     */
    public void sendInstallSms(InstallPayRaramModel installPayRaramModel, final ResultCallback<AllInstalSmsRes> resultCallback) {
        // rateListBean must already be set on the model because its instal_num is read. Name, id
        // number and mobile are sent with cert_type fixed at "0".
        final FUPayParamModel fuPayParamModel = installPayRaramModel.fuPayParamModel;
        if (fuPayParamModel == null) {
            return;
        }
        HttpUri httpUri = HttpUri.ALL_INSTAL_SMS;
        HttpParams params = HttpRequests.createParams();
        params.putContent("mchnt_cd", fuPayParamModel.mchntCd)
                .putContent("order_date", fuPayParamModel.orderDate)
                .putContent("order_id", fuPayParamModel.orderId)
                .putContent("card_no", installPayRaramModel.cardNo)
                .putContent("instal_num", installPayRaramModel.rateListBean.instal_num)
                .putContent("user_name", installPayRaramModel.name)
                .putContent("cert_type", "0")
                .putContent("cert_no", installPayRaramModel.idNo)
                .putContent("mobile_no", installPayRaramModel.mobile)
                .putContent("ver", "1.0.0")
                .realPutRootInfo(fuPayParamModel.mchntCd, fuPayParamModel.orderId);
        HttpRequests.send(AppConfig.getBaseUrl(), httpUri, params, new HttpCallback() {

            @Override
            public void onLoad() {
                // No dialog for this request.
                super.onLoad();
            }

            @Override
            public void onSuccess(HttpResult result) {
                if (result.success && !TextUtils.isEmpty(result.decryptedMessage)) {
                    // Parsed only on success with a non-empty message; otherwise data is left
                    // untouched.
                    result.data = fromJson(result.decryptedMessage, AllInstalSmsRes.class);
                }
                if (resultCallback != null) {
                    resultCallback.callBack(result);
                }
            }
        });
    }

    /**
     * 创建快捷订单
     */
    public void createQuickOrder(QuickPayRaramModel quickPayRaramModel, final ResultCallback<AllQuickOrderRes> resultCallback) {
        // Sends card, mobile, name and id number plus AppConfig.getCreditCvndate(). sendQuickSms
        // builds the identical field list for ALL_QUICK_SMS, and both parse into AllQuickOrderRes.
        final FUPayParamModel fuPayParamModel = quickPayRaramModel.fuPayParamModel;
        if (fuPayParamModel == null) {
            return;
        }
        HttpUri httpUri = HttpUri.ALL_QUICK_ORDER;
        HttpParams params = HttpRequests.createParams();
        params.putContent("mchnt_cd", fuPayParamModel.mchntCd)
                .putContent("order_date", fuPayParamModel.orderDate)
                .putContent("order_id", fuPayParamModel.orderId)
                .putContent("card_no", quickPayRaramModel.cardNo)
                .putContent("mobile_no", quickPayRaramModel.mobile)
                .putContent("user_name", quickPayRaramModel.name)
                .putContent("cert_type", "0")
                .putContent("cert_no", quickPayRaramModel.idNo)
                // 信用卡安全码
                .putContent("credit_cvndate", AppConfig.getCreditCvndate())
                .putContent("ver", "1.0.0")
                .realPutRootInfo(fuPayParamModel.mchntCd, fuPayParamModel.orderId);
        HttpRequests.send(AppConfig.getBaseUrl(), httpUri, params, new HttpCallback() {

            @Override
            public void onLoad() {
                super.onLoad();
                // Dismissed at the start of onSuccess.
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onSuccess(HttpResult result) {
                ActivityManager.getInstance().dismissDialog();
                // A success with an empty message stores null in data.
                if (result.success) {
                    result.data = (!TextUtils.isEmpty(result.decryptedMessage)) ? fromJson(result.decryptedMessage,
                            AllQuickOrderRes.class) : null;
                }
                if (resultCallback != null) {
                    resultCallback.callBack(result);
                }
            }
        });
    }

    /**
     * 分期查询IIN
     */
    public void queryInstallBin(InstallPayRaramModel installPayRaramModel, final ResultCallback<AllQuickBinRes> resultCallback) {
        // Reuses the ALL_QUICK_BIN endpoint and AllQuickBinRes of getQuickBinList. The only
        // difference is that the card number comes from the installment model.
        final FUPayParamModel fuPayParamModel = installPayRaramModel.fuPayParamModel;
        if (fuPayParamModel == null) {
            return;
        }
        HttpUri httpUri = HttpUri.ALL_QUICK_BIN;
        HttpParams params = HttpRequests.createParams();
        params.putContent("mchnt_cd", fuPayParamModel.mchntCd)
                .putContent("order_date", fuPayParamModel.orderDate)
                .putContent("order_id", fuPayParamModel.orderId)
                .putContent("card_no", installPayRaramModel.cardNo)
                .putContent("ver", "1.0.0")
                .realPutRootInfo(fuPayParamModel.mchntCd, fuPayParamModel.orderId);
        HttpRequests.send(AppConfig.getBaseUrl(), httpUri, params, new HttpCallback() {

            @Override
            public void onLoad() {
                super.onLoad();
                // Dismissed at the start of onSuccess.
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onSuccess(HttpResult result) {
                ActivityManager.getInstance().dismissDialog();
                // A success with an empty message stores null; a failure leaves data untouched.
                if (result.success) {
                    result.data = (!TextUtils.isEmpty(result.decryptedMessage)) ? fromJson(result.decryptedMessage,
                            AllQuickBinRes.class) : null;
                }
                if (resultCallback != null) {
                    resultCallback.callBack(result);
                }
            }
        });
    }

    /**
     * 发送快捷验证码
     */
    public void sendQuickSms(QuickPayRaramModel quickPayRaramModel, final ResultCallback<AllQuickOrderRes> resultCallback) {
        // Same fields and response model as createQuickOrder, sent to ALL_QUICK_SMS.
        final FUPayParamModel fuPayParamModel = quickPayRaramModel.fuPayParamModel;
        if (fuPayParamModel == null) {
            return;
        }
        HttpUri httpUri = HttpUri.ALL_QUICK_SMS;
        HttpParams params = HttpRequests.createParams();
        params.putContent("mchnt_cd", fuPayParamModel.mchntCd)
                .putContent("order_date", fuPayParamModel.orderDate)
                .putContent("order_id", fuPayParamModel.orderId)
                .putContent("card_no", quickPayRaramModel.cardNo)
                .putContent("mobile_no", quickPayRaramModel.mobile)
                .putContent("user_name", quickPayRaramModel.name)
                .putContent("cert_type", "0")
                .putContent("cert_no", quickPayRaramModel.idNo)
                .putContent("credit_cvndate", AppConfig.getCreditCvndate())
                .putContent("ver", "1.0.0")
                .realPutRootInfo(fuPayParamModel.mchntCd, fuPayParamModel.orderId);
        HttpRequests.send(AppConfig.getBaseUrl(), httpUri, params, new HttpCallback() {

            @Override
            public void onLoad() {
                super.onLoad();
                // Dismissed at the start of onSuccess.
                ActivityManager.getInstance().showDialog();
            }

            @Override
            public void onSuccess(HttpResult result) {
                ActivityManager.getInstance().dismissDialog();
                if (result.success) {
                    // A success with an empty message stores null in data.
                    result.data = (!TextUtils.isEmpty(result.decryptedMessage)) ? fromJson(result.decryptedMessage,
                            AllQuickOrderRes.class) : null;
                }
                if (resultCallback != null) {
                    resultCallback.callBack(result);
                }
            }
        });
    }


}
