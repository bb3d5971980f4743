/*
 * Turns raw OkHttp results and failures into what callers of the HTTP framework receive.
 * requestSucceed picks the return value by the requested type: the Response itself, headers, a
 * byte stream, the body text, org.json objects, or a Gson-parsed model. It throws TokenException
 * on HTTP 401, ResponseException on other non-2xx codes, DataException when the body cannot be
 * read or parsed, and ResultException when an HttpData or OrderBean has a code other than "0".
 * requestFail maps low-level network exceptions to the framework's typed exceptions, and for
 * TokenException it sends the user to login and clears the stored session.
 */
package com.daldebex.usergochoose.http.model;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.TypeAdapters;
import com.hjq.http.EasyLog;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ResultException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.hjq.http.exception.TokenException;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.response.OrderBean;
import com.daldebex.usergochoose.ui.activity.LoginActivity;
import com.daldebex.usergochoose.ui.activity.MainActivity;

import base.app.core.http.json.BooleanAdapter;
import base.app.core.http.json.DoubleAdapter;
import base.app.core.http.json.FloatAdapter;
import base.app.core.http.json.IntegerAdapter;
import base.app.core.http.json.ListAdapter;
import base.app.core.http.json.LongAdapter;
import base.app.core.http.json.StringAdapter;
import base.app.core.manager.ActivityManager;
import app.share.UserSession;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *    desc   : 请求结果处理
 */
public final class RequestHandler implements IRequestHandler {

    /**
     * Supplies the error-message strings and the connectivity service used in both methods.
     */
    public final Application mApplication;
    /**
     * Built on the first Gson parse in requestSucceed and reused afterwards; if something assigns
     * it beforehand, that instance is used and the custom adapters below are never registered.
     */
    public Gson mGson;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    /**
     * Returns the exception the caller should see: either the one passed in, or a replacement that
     * keeps it as its cause.
     */
    @NonNull
    @Override
    public Exception requestFail(@NonNull LifecycleOwner lifecycle, @NonNull Exception e) {
        // HttpException subclasses, including those thrown by requestSucceed, are returned
        // unchanged. The timeout, host and connect cases are IOException subclasses, so they must
        // be tested before the general IOException branch, or they would fall into it and never be
        // converted.
        if ( e instanceof HttpException ) {
            if ( e instanceof TokenException) {
                // 登录过期或者 Token 异常，跳转到登录页
                Application application = ActivityManager.getInstance().getApplication();
                Intent intent = new Intent(application, LoginActivity.class);
                // The context is the Application rather than an Activity, so
                // FLAG_ACTIVITY_NEW_TASK is needed to start the login screen.
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
                // The login screen is started first, then every other open screen except
                // LoginActivity and MainActivity is finished, and only then is the saved login
                // data removed.
                ActivityManager.getInstance().finishAllExcept(LoginActivity.class, MainActivity.class);
                UserSession.clearLoginData(application);
            }
        } else if ( e instanceof SocketTimeoutException) {
            // 请求超时
            e = new TimeoutException(mApplication.getString(R.string.http_request_timeout), e);
        } else if ( e instanceof UnknownHostException) {
            // 域名解析异常，先判断网络是否正常
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) mApplication.getSystemService(
                    Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A connected active network means the device is online, so a failed host lookup is
            // reported as a server error; with no network it is reported as a network error.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                e = new ServerException(mApplication.getString(R.string.http_server_error), e);
            } else {
                e = new NetworkException(mApplication.getString(R.string.http_network_error), e);
            }
        } else if ( e instanceof ConnectException) {
            // 网络连接异常
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) mApplication.getSystemService(
                    Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Same split as for UnknownHostException: connected gives ServerException, otherwise
            // NetworkException.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                e = new ServerException(mApplication.getString(R.string.http_server_error), e);
            } else {
                e = new NetworkException(mApplication.getString(R.string.http_network_error), e);
            }
        } else if ( e instanceof IOException){
            // 网络异常
        } else {
            // Any non-IO exception, such as a runtime error, is wrapped so callers get an
            // HttpException with the original as cause; a plain IOException passes through the
            // empty branch above and is returned as is.
            e = new HttpException(e.getMessage(), e);
        }
        return e;
    }

    /**
     * Returns null when the response has no body, and throws instead of returning when the HTTP
     * status or the business code marks a failure.
     */
    @Nullable
    @Override
    public Object requestSucceed(@NonNull LifecycleOwner lifecycle, @NonNull Response response, @NonNull Type type) throws DataException, ResponseException, ResultException, TokenException {

        // This is checked before the status check, so a caller asking for Response gets it even
        // for 4xx or 5xx replies.
        if ( Response.class.equals(type)) {
            // 返回原始的 Response 对象
            return response;
        }

        // isSuccessful covers codes 200 to 299; any other code ends here with an exception.
        if ( !response.isSuccessful() ) {
            EasyLog.print("当前接口名：" + response.networkResponse().request().url());
            // A 401 becomes TokenException, which requestFail turns into the login redirect. For
            // example, a 500 becomes a ResponseException whose text ends in
            // "，responseCode：500，message：" plus the reason phrase, with the response attached.
            if ( response.code() == 401 ) {
                throw new TokenException(mApplication.getString(R.string.http_login_invalid));
            } else {
                throw new ResponseException(mApplication.getString(R.string.http_response_error) +
                        "，responseCode：" + response.code() +
                        "，message：" + response.message(), response);
            }
        }

        // Headers are returned without touching the body.
        if ( Headers.class.equals(type) ) {
            return response.headers();
        }

        ResponseBody body = response.body();
        if ( body == null ) {
            return null;
        }

        // The stream goes back unread; this check must come before body.string(), which consumes
        // the body so it could not be read again.
        if ( InputStream.class.equals(type) ) {
            return body.byteStream();
        }

        String bodyString;
        try {
            // string() reads the whole body into memory, and a read failure is reported as
            // DataException.
            bodyString = body.string();
        } catch (IOException e) {
            throw new DataException(mApplication.getString(R.string.http_data_explain_error), e);
        }

        EasyLog.print("当前接口名：" + response.networkResponse().request().url());
        EasyLog.json(bodyString);

        if ( String.class.equals(type) ) {
            return bodyString;
        }

        // 解析为 JSONObject
        if ( JSONObject.class.equals(type) ) {
            try {
                // Malformed JSON is reported as DataException with the same message as the other
                // parse failures.
                return new JSONObject(bodyString);
            } catch (JSONException e) {
                throw new DataException(mApplication.getString(R.string.http_data_explain_error), e);
            }
        }

        // 解析为 JSONArray
        if ( JSONArray.class.equals(type) ) {
            try {
                return new JSONArray(bodyString);
            } catch (JSONException e) {
                throw new DataException(mApplication.getString(R.string.http_data_explain_error), e);
            }
        }

        Object result;

        try {
            // Adapters are registered for String, for each primitive together with its boxed type,
            // and for any List subtype.
            if (mGson == null) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapterFactory(TypeAdapters.newFactory(String.class, new StringAdapter()));
                gsonBuilder.registerTypeAdapterFactory(TypeAdapters.newFactory(boolean.class, Boolean.class, new BooleanAdapter()));
                gsonBuilder.registerTypeAdapterFactory(TypeAdapters.newFactory(int.class, Integer.class, new IntegerAdapter()));
                gsonBuilder.registerTypeAdapterFactory(TypeAdapters.newFactory(long.class, Long.class, new LongAdapter()));
                gsonBuilder.registerTypeAdapterFactory(TypeAdapters.newFactory(float.class, Float.class, new FloatAdapter()));
                gsonBuilder.registerTypeAdapterFactory(TypeAdapters.newFactory(double.class, Double.class, new DoubleAdapter()));
                gsonBuilder.registerTypeHierarchyAdapter(List.class, new ListAdapter());
                mGson = gsonBuilder.create();
            }
            // type may be any model class or generic type; a Gson syntax error becomes
            // DataException.
            result = mGson.fromJson(bodyString, type);
        } catch (JsonSyntaxException e) {
            throw new DataException(mApplication.getString(R.string.http_data_explain_error), e);
        }

        // HttpData and OrderBean both treat code "0" as success. For example, code "0" returns the
        // model, while any other code throws ResultException carrying the model and its message.
        // Other parsed types skip this check.
        if ( result instanceof HttpData ) {

            HttpData model = (HttpData) result;

            if ( !model.getCode().equals("0") ) {
                // 表示执行失败，抛出异常让调用者进行捕获
                throw new ResultException(model.getMessage(), model);
            }
        } else if(result instanceof OrderBean){
            OrderBean model = (OrderBean) result;

            if ( !model.getCode().equals("0") ) {
                // 表示执行失败，抛出异常让调用者进行捕获
                throw new ResultException(model.getMessage(), model);
            }
        }

        return result;

    }
}
