/*
 * Request listener that forwards each callback to its host when the host itself implements
 * OnHttpListener, as MyActivity does; otherwise only failures are shown, as a toast.
 */
package com.daldebex.usergochoose.http.model;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;

import okhttp3.Call;

/**
 *    desc   : 通用请求回调：加载框与失败提示交给宿主（Activity、Fragment 或对话框）
 */
public class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener mListener;

    public HttpCallback(Object host) {
        // Any other host, null included, leaves the listener null.
        mListener = host instanceof OnHttpListener ? (OnHttpListener) host : null;
    }

    @Override
    public void onStart(Call call) {
        if (mListener != null) {
            mListener.onStart(call);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSucceed(T result) {
        if (mListener != null) {
            // Forwarded through the raw type, so the result type is not checked here.
            mListener.onSucceed(result);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (mListener != null) {
            mListener.onFail(e);
        } else {
            ToastUtils.show(e.getMessage());
        }
    }

    @Override
    public void onEnd(Call call) {
        if (mListener != null) {
            mListener.onEnd(call);
        }
    }
}
