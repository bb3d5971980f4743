/*
 * Runs the app's asynchronous HTTP requests through OkHttp. One instance keeps a pair of clients
 * for the default route and a second pair bound to a Wi-Fi network; each pair has normal and
 * 3-second timeouts. init registers system network callbacks: Wi-Fi arrival rebuilds the Wi-Fi
 * pair, and Ethernet arrival or loss rebinds the process's default network. Calls reach enqueue
 * through request, post or postJson. enqueue picks a client, builds the request and runs it. The
 * raw body is then parsed on OkHttp's thread, and onSuccess is posted to mainHandler. ethernetOn,
 * ethernetReady and wifiFlag are shared flags; they decide the client choice and what listeners
 * are told.
 */
package pay.http.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.fuiou.pay.lib.httplibrary.okhttp.HttpMethod;
import com.fuiou.pay.lib.httplibrary.okhttp.HttpParams;
import com.fuiou.pay.sdk.FUPayManager;
import com.fuiou.pay.utils.DesUtils;
import com.fuiou.pay.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http管理类
 */


public class HttpClientManager {

    /**
     * Created lazily by getInstance; every caller shares the clients and network state it holds.
     */
    private static HttpClientManager instance;
    /**
     * JSON类型的MediaType
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType
            .parse("application/json; charset=utf-8");

    //网络相关参数
    //-----------------------------------------------------------------------------------------------
    private boolean networkCallbackEnabled = true;

    /**
     * 绑定wifi网络的okHttp 连接超时20s 读写超时60s
     */
    private OkHttpClient wifiClient;

    /**
     * 绑定wifi网络的okHttp 连接、读、写超时3s
     */
    private OkHttpClient wifiFallbackClient;

    /**
     * 默认okHttp，连接超时20s 读写超时60s
     */
    private OkHttpClient mobileClient;

    /**
     * 默认okHttp，连接、读、写超时3s
     */
    private OkHttpClient mobileFallbackClient;

    /**
     * mobileOkhttp 默认超时时间20s
     */
    private long connectTimeout = 20L;

    /**
     * mobileOkhttp 默认读时间60s
     */
    private long readTimeout = 60L;

    /**
     * mobileOkhttp 默认写时间60s
     */
    private long writeTimeout = 60L;

    /**
     * 网络状态监听
     */
    private NetworkStateListener networkListener;

    /**
     * 以太网开关状态
     */
    private boolean ethernetOn;

    /**
     * wifi连接Flag
     */
    private boolean wifiFlag;

    /**
     * wifi绑定标志
     */
    public boolean ethernetReady;

    /**
     * Receives posted onLoad and onSuccess calls; init replaces it with a Handler on the calling
     * thread's looper.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 系统网络管理
     */
    private ConnectivityManager connectivityManager;
    //结束
    //-----------------------------------------------------------------------------

    private HttpClientManager(){
        // A null KeyStore makes the factory use the platform's default trusted certificates.
        try {
            // 使用系统默认的证书信任管理
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            // 初始化SSLContext
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());

            // OkHttp needs the X509TrustManager that matches the socket factory; the first manager
            // from the default factory is used.
            final X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            // 用工厂初始化OkHttpClient的SSL套接字方法
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // Connection retries are off and only HTTP/1.1 is offered, so a failed attempt reaches
            // onFailure instead of being retried silently.
            mobileClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(false)
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();

            // Same setup as mobileClient, but connect, read and write each give up after 3
            // seconds.
            mobileFallbackClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(false)
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .writeTimeout(3, TimeUnit.SECONDS)
                    .readTimeout(3, TimeUnit.SECONDS)
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .build();
        } catch (Exception e) {
            // Any failure here is only printed, and the mobile clients stay unset.
            e.printStackTrace();
        }
    }

    /**
     * Builds the instance on first use; the synchronized re-check stops two threads that race on
     * the first call from each making one.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    private static final SimpleDateFormat sf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    public void init(final Context context) {
        // new Handler() binds to the looper of the calling thread, so calling init from the main
        // thread keeps callbacks on the main thread. A thread without a Looper makes this throw.
        mainHandler = new Handler();
        // When callbacks are disabled, only the handler is replaced and no network requests are
        // registered.
        if(!networkCallbackEnabled){
            return;
        }

        connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback smartWifiNetworkCallback;
        // NetworkRequest and NetworkCallback need API 21, so on older systems only the mobile
        // clients are ever used.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            try {
                NetworkRequest.Builder smartWifiRequestBuilder = new NetworkRequest.Builder();
                //只接收支持互联网与WIFI的网络
                smartWifiRequestBuilder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                NetworkRequest smartWifiNetworkRequest = smartWifiRequestBuilder.build();
                //配置ConnectivityManager
                smartWifiNetworkCallback = new ConnectivityManager.NetworkCallback(){
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        LogUtils.i("ConnectivityManager NetworkCallback onAvailable wifi");
                        // Every time a Wi-Fi network with internet becomes available, the Wi-Fi
                        // clients are rebuilt around it.
                        bindWifiNetwork(network);
                    }
                };
                connectivityManager.requestNetwork(smartWifiNetworkRequest, smartWifiNetworkCallback);

                ConnectivityManager.NetworkCallback ethernetNetworkCallback;
                NetworkRequest.Builder ethernetRequestBuilder = new NetworkRequest.Builder();
                ethernetRequestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
                NetworkRequest ethernetRequest = ethernetRequestBuilder.build();
                ethernetNetworkCallback = new ConnectivityManager.NetworkCallback(){

                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        LogUtils.i("ConnectivityManager NetworkCallback onAvailable eth");
                        boolean bindStatus;
                        // Binding the whole process sends sockets from all code in the process
                        // over the Ethernet link. API 23 adds bindProcessToNetwork; older systems
                        // use the static setProcessDefaultNetwork.
                        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
                            bindStatus = connectivityManager.bindProcessToNetwork(network);
                        }else {
                            bindStatus = ConnectivityManager.setProcessDefaultNetwork(network);
                        }
                        LogUtils.i("设置默认网络为有线网络 " + bindStatus);
                        // The flag is set before the listener is told, and it is also what
                        // onWifiReady later reports.
                        ethernetOn = true;
                        if(networkListener!=null){
                            networkListener.onEthernetChanged(ethernetOn);
                        }
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        ethernetOn = false;
                        LogUtils.i("ConnectivityManager NetworkCallback onLost eth");
                        // When the cable goes, the process is rebound to whatever network is now
                        // active; below API 23 the binding is cleared with null, so the system
                        // picks the route.
                        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
                            Network current = connectivityManager.getActiveNetwork();
                            connectivityManager.bindProcessToNetwork(current);
                        }else {
                            ConnectivityManager.setProcessDefaultNetwork(null);
                        }
                        LogUtils.i("网线断开，设置最佳网络模式");
                        if(networkListener!=null){
                            networkListener.onEthernetChanged(ethernetOn);
                        }
                    }

                };
                // Both requests stay registered after init returns, so these callbacks fire again
                // on each later change.
                connectivityManager.requestNetwork(ethernetRequest, ethernetNetworkCallback);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @TargetApi(21)
    private void bindWifiNetwork(Network network) {
        // The Wi-Fi network's socket factory makes every connection from these clients go out over
        // Wi-Fi, whatever the process default is.
        SocketFactory socketFactory = network.getSocketFactory();
        boolean success = true;
        OkHttpClient.Builder okHttpClientBuilder;
        OkHttpClient.Builder fallbackOkHttpClientBuilder;
        NetworkDns networkDns;
        //wifi请求
        if (wifiClient == null) {
            okHttpClientBuilder = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(false)
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    // 只使用HTTP/1.1
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1));
        } else {
            // Reusing the earlier client's builder keeps its timeouts and its shared OkHttp
            // internals; only the socket factory and DNS are swapped below.
            okHttpClientBuilder = wifiClient.newBuilder();
        }

        //快速失败请求
        if (wifiFallbackClient == null) {
            fallbackOkHttpClientBuilder = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(false)
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .writeTimeout(3, TimeUnit.SECONDS)
                    .readTimeout(3, TimeUnit.SECONDS)
                    // 只使用HTTP/1.1
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1));
        } else {
            fallbackOkHttpClientBuilder = wifiFallbackClient.newBuilder();
        }
        // The one NetworkDns instance is pointed at this network, so host names resolve through
        // the same Wi-Fi link the sockets use.
        networkDns = NetworkDns.getInstance();
        networkDns.setNetwork(network);
        okHttpClientBuilder.socketFactory(socketFactory).dns(networkDns);
        fallbackOkHttpClientBuilder.socketFactory(socketFactory).dns(networkDns);
        wifiClient = okHttpClientBuilder.build();
        wifiFallbackClient = fallbackOkHttpClientBuilder.build();
        LogUtils.i("初始化wifiOkHttpCLient " + success);
        // Marks the Wi-Fi clients as built; isWifiReady also needs wifiFlag before they are
        // chosen.
        ethernetReady = success;
        if(networkListener!=null){
            // Passes the Ethernet state, not the binding result, as the interface's own doc for
            // onWifiReady describes.
            networkListener.onWifiReady(ethernetOn);
        }
    }

    public void setNetworkListener(NetworkStateListener networkListener) {
        this.networkListener = networkListener;
    }

    public void request(final String url, final HttpMethod method, final HttpParams params,
                        final HttpCallback callback) {
        // Wraps the caller's callback. The wrapper adds response parsing and forwards onLoad and
        // onSuccess, and a null caller callback is skipped.
        request(url,method,null, params, new HttpCallback() {

            @Override
            public void onLoad() {
                super.onLoad();
                if (callback != null) {
                    callback.onLoad();
                }
            }

            @Override
            public void onParseRspData(HttpResult result) {
                super.onParseRspData(result);
                // Only a result that came back successful from the transport is parsed; an
                // unsuccessful one just gets its code put in front of the message.
                if(result.success){
                    try{
                        // Null params count as a default HttpParams. Only platformType ALL is
                        // parsed, so for any other type success keeps the transport's value.
                        switch ((params != null ? params : new HttpParams()).platformType){
                            case ALL:
                                parseResponse(params, result, callback);
                                break;
                            default:
                                break;
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                        // A body that is not valid JSON turns the result into a failure carrying a
                        // generic retry message.
                        result.success = false;//解析Json出错，说明返回数据格式不正确
                        result.message = "请求数据错误，请稍后再试";
                    }
                }else {
                    // For example, respCode "-1" and message "x" become "[-1]x".
                    result.message = "["+result.respCode+"]"+result.message;
                }
            }

            @Override
            public void onSuccess(HttpResult result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

        });
    }

    public void request(final String url, final HttpMethod method, Map<String, String> headers, final HttpParams params,
                        final HttpCallback callback) {
        enqueue(url, true, method, headers, params, callback);
    }

    public void post(String url, HttpParams params, HttpCallback callback) {
        request(url, HttpMethod.POST, params, callback);
    }

    public void postJson(String url, HttpParams params, HttpCallback callback) {
        request(url, HttpMethod.POST_JSON, params, callback);
    }

    public void enqueue(String url, boolean requestWifi, HttpMethod method, Map<String,
            String> headers, HttpParams params, final HttpCallback callback) {
        // onLoad is posted ahead of building the call, so it reaches the handler thread before any
        // result posted later on that handler.
        if (callback != null && mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoad();
                }
            });
        }

        // One result object is filled by whichever OkHttp callback runs, then handed to the
        // caller.
        final HttpResult result = new HttpResult();

        String customTag = params!=null?params.tag:null;
        // Fixed timeouts come from requestWifi = true; the request overloads always pass true, so
        // the 3-second clients are only reached by calling enqueue directly with false.
        Call call = selectClient(requestWifi)                       //根据网络类型选定的okHttp实例
                .newCall(buildRequest(url, method, headers, params) //根据上层传参选择下载网络，请求字符串传参，请求json串传参，或者上传文件
                        .build()); //把拼装好的Builder放到Call中
        final long startTime = System.currentTimeMillis();          //获得请求时间
        //将call放到执行队列
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d("url=" + url);
                LogUtils.d("rsp:请求失败 " + "耗时：" + (System.currentTimeMillis() - startTime) + e);
                // A timeout is flagged separately; in every failure the caller gets success false,
                // because HttpResult starts that way.
                if (e instanceof SocketTimeoutException) {
                    result.setTimeout(true);
                }
                if (callback != null) {
                    result.message = "网络请求失败,请检查网络";
                    postResult(callback, result);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP response, including 4xx or 5xx, counts as transport success; httpCode
                // keeps the status for callers who need it.
                result.success = true;
                result.httpCode = response.code();
                result.message = "成功";
                // The body can be read only once, so it is kept in data for parsing and logging.
                result.data = response.body().string();
                LogUtils.d("url=" + url);
                LogUtils.d("httpCode=" + response.code() + " 耗时：" + (System.currentTimeMillis() - startTime));
                LogUtils.d("rsp:\n" + result.data);
                if (callback != null) {
                    // Parsing runs on OkHttp's callback thread, before onSuccess is posted to the
                    // handler, so heavy work in onParseRspData does not block the UI.
                    callback.onParseRspData(result);
                    postResult(callback, result);
                }
            }
        });
    }

    /**
     * 根据网络情况，设定使用的okHttpCLient 若wifi可用使用wifi绑定的okHttp，否则使用默认的okHttp
     * @param browseBySearch true使用常规超时的实例，false使用3s超时的实例
     * @return 使用的okHttpClient
     */
    private OkHttpClient selectClient(boolean browseBySearch) {
        // The Wi-Fi pair is chosen only when isWifiReady holds; otherwise the default-route pair
        // is used.
        if (isWifiReady()) {
            LogUtils.i("使用WifiHttpClient wifi：" + wifiFlag);
            return browseBySearch ? wifiClient : wifiFallbackClient;
        } else {
            LogUtils.i("使用默认HttpClient wifi:  " + wifiFlag);
            return browseBySearch ? mobileClient : mobileFallbackClient;
        }
    }

    /**
     * wifi网络是否可用
     * 网络回调开启 & 已绑定wifi & wifi标志
     * @return true：使用wifi，false ：外网
     */
    public boolean isWifiReady() {
        // All three flags must be true; if any one is false, requests use the mobile clients.
        return networkCallbackEnabled && ethernetReady && wifiFlag;
    }

    private Request.Builder buildRequest(String url, HttpMethod method, Map<String,
            String> headers, HttpParams params) {

        // Null params are replaced with an empty HttpParams, so the loops and logging below never
        // meet null.
        if (params == null) {
            params = new HttpParams();
        }

        Request.Builder builder = new Request.Builder();

        // The given map becomes the request's full header set.
        if (headers != null) {
            builder.headers(Headers.of(headers));
        }

        builder.url(url);
        List<HttpFile> httpFiles = params.httpFiles;
        RequestBody requestBody;                                //此变量为一个中间变量
        // Any file list turns the request into a multipart POST, whatever method was asked for;
        // each file is one part and each param is a text part.
        if (httpFiles != null) {//包含上传文件
            MultipartBody.Builder mbuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            for(HttpFile httpFile:httpFiles){
                File file = new File(httpFile.getFilePath());
                mbuilder.addFormDataPart(//增加表单体
                        httpFile.getFormName(), //上传时的名称
                        file.getName(),         //上传的文件的文件名
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
            for (String key : params.keySet()) {
                mbuilder.addFormDataPart(key, params.get(key).toString());
            }
            requestBody = mbuilder.build();
            builder.post(requestBody);
        } else {//不包含上传文件
            switch (method) {
                case GET: {
                    // For GET the params become query parameters on the URL, replacing the URL set
                    // above; for example, a=1 on a bare URL gives ?a=1.
                    HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
                    for (String key : params.keySet()) {
                        urlBuilder.addQueryParameter(key, params.get(key).toString());
                    }
                    builder.url(urlBuilder.build());
                }
                break;
                case POST: {
                    FormBody.Builder fbuilder = new FormBody.Builder();
                    for (String key : params.keySet()) {
                        fbuilder.add(key, params.get(key).toString());
                    }
                    requestBody = fbuilder.build();
                    builder.post(requestBody);
                }
                break;
                // The whole params object is sent as one JSON body with a UTF-8 JSON content type.
                case POST_JSON: {
                    String json = params.getJSON();
                    requestBody = RequestBody.create(JSON_MEDIA_TYPE, json);
                    builder.post(requestBody);
                }
                break;
                // Other methods add no body, so OkHttp's builder default, GET, is used without
                // query params.
                default:
                    break;
            }
        }
        LogUtils.d("request url=" + url);
        LogUtils.d("request platform=" + params.platformType);
        LogUtils.d("request params\n" + params.getJSON());
        return builder;
    }

    private void parseResponse(HttpParams params, HttpResult result, HttpCallback callback) throws JSONException{
        JSONObject json = new JSONObject(result.data.toString());
        // The business code comes from resp_code, and only "0000" counts as success; for example,
        // "0001" makes success false and message takes resp_desc.
        result.success = "0000".equals(result.respCode = json.optString("resp_code"));
        result.message = json.optString("resp_desc");
        result.jsonBody = json;
        // The encrypted message is decrypted only for a successful code.
        if(result.success)
            result.decryptedMessage = decryptMessage(result);
        // The caller's onParseRspData runs here on OkHttp's thread, and only after a success code;
        // the caller's onSuccess follows later on the handler.
        if (result.success&&callback!=null)//成功且调用者需要数据回调
            callback.onParseRspData(result);
    }

    private String decryptMessage(HttpResult<Object> result) {
        String decryptedMessage = "";
        try {
            JSONObject msgObject = new JSONObject(result.data.toString());
            // The encrypted text is read from the top-level message field of the response body.
            String message = msgObject.opt("message").toString();
            String key = "";
            // The DES key is the current pay model's order_token; without a pay model the key
            // stays empty.
            if (FUPayManager.getInstance().getPayModel() != null) {
                key = FUPayManager.getInstance().getPayModel().order_token;
            }
            LogUtils.i("message=" + message);
            decryptedMessage = DesUtils.decryptDES(message, key);
            LogUtils.i("message=" + decryptedMessage);
        }catch (Exception e){
            // Any parse or decrypt failure is printed, and the method returns an empty string.
            e.printStackTrace();
        }
        return decryptedMessage;
    }

    private void postResult(final HttpCallback callback, final HttpResult result) {
        // onSuccess always goes through mainHandler, so callers get results on the handler's
        // thread, not on OkHttp's.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

}
