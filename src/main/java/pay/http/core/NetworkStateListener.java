package pay.http.core;

/**
 * Called from ConnectivityManager's callback thread, not posted to the main thread.
 */
public interface NetworkStateListener {
    /**
     * 网络变化回调
     * @param connectState true网络连接 false 网络断开
     */
    void onEthernetChanged(boolean connectState);

    /**
     * wifi网络绑定完成
     * @param success 当前有线网络是否连接
     */
    void onWifiReady(boolean success);
}
