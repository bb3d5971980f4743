// Stand-in for the EasyHttp library (com.hjq.http, not served): the members the app calls, doing real HTTP with OkHttp.
package com.hjq.http.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyLog;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request: the api object's fields are its parameters (nulls and empty collections left out),
 * the answer goes through the configured handler and reaches the listener on the main thread,
 * unless the owner's lifecycle has ended.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<T extends BaseRequest<?>> {

    private final LifecycleOwner mLifecycleOwner;
    private IRequestApi mRequestApi;
    private String mServer;
    private Object mTag;

    /**
     * Nothing cancels the call when the owner is destroyed; this stub only drops the callbacks,
     * unlike EasyHttp, which cancels the owner's requests once it is destroyed.
     */
    public BaseRequest(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
        mTag = lifecycleOwner;
    }

    public T api(IRequestApi api) {
        mRequestApi = api;
        return (T) this;
    }

    /** Overrides the configured server host for this request. */
    public T server(String host) {
        mServer = host;
        return (T) this;
    }

    public T tag(Object tag) {
        mTag = tag;
        return (T) this;
    }

    protected IRequestApi getRequestApi() {
        return mRequestApi;
    }

    protected abstract Request.Builder createRequest(String url, Map<String, Object> params, OnHttpListener<?> listener);

    public Call request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        String server = mServer != null ? mServer : config.getServer();
        String url = server + mRequestApi.getApi();
        Request.Builder builder = createRequest(url, collectParams(mRequestApi), listener).tag(mTag);
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Call call = config.getClient().newCall(builder.build());
        OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        EasyLog.print("RequestUrl: " + url);
        post(() -> callback.onStart(call));
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try {
                    result = config.getHandler().requestSucceed(mLifecycleOwner, response, getListenerType(listener));
                } catch (Exception e) {
                    fail(call, callback, e);
                    return;
                } finally {
                    response.close();
                }
                post(() -> {
                    if (call.isCanceled()) {
                        callback.onEnd(call);
                        return;
                    }
                    callback.onSucceed(result);
                    callback.onEnd(call);
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, callback, e);
            }
        });
        return call;
    }

    /**
     * The handler maps the failure on the main thread (a token failure also logs out there, even
     * when the owner is gone); a call cancelled by the app only ends, with no failure shown.
     */
    private void fail(Call call, OnHttpListener<Object> callback, Exception e) {
        EasyConfig config = EasyConfig.getInstance();
        config.getMainHandler().post(() -> {
            if (call.isCanceled()) {
                if (isAlive()) {
                    callback.onEnd(call);
                }
                return;
            }
            Exception error = config.getHandler().requestFail(mLifecycleOwner, e);
            if (isAlive()) {
                callback.onFail(error);
                callback.onEnd(call);
            }
        });
    }

    private boolean isAlive() {
        return mLifecycleOwner == null || mLifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    /** Runs on the main thread, unless the owner's lifecycle has ended by then. */
    protected void post(Runnable runnable) {
        EasyConfig.getInstance().getMainHandler().post(() -> {
            if (isAlive()) {
                runnable.run();
            }
        });
    }

    /** The api object's own fields (and its superclasses'), keyed by field name. */
    static Map<String, Object> collectParams(Object api) {
        Map<String, Object> params = new LinkedHashMap<>();
        // Fields carrying EasyHttp's HttpIgnore or HttpRename annotations are sent like any other
        // field here, unlike EasyHttp, which leaves them out or renames them.
        for (Class<?> clazz = api.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || params.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(api);
                } catch (IllegalAccessException e) {
                    continue;
                }
                if (value == null || (value instanceof Collection && ((Collection<?>) value).isEmpty())
                        || (value instanceof Map && ((Map<?, ?>) value).isEmpty())) {
                    continue;
                }
                params.put(field.getName(), value);
            }
        }
        return params;
    }

    /** The T of the listener's OnHttpListener<T>, read from its class's generic supertypes. */
    static Type getListenerType(Object listener) {
        for (Class<?> clazz = listener.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            for (Type type : clazz.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && OnHttpListener.class.isAssignableFrom((Class<?>) ((ParameterizedType) type).getRawType())) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
