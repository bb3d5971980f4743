/*
 * Resolves host names through a chosen Android network, so lookups go over the same network as the
 * bound sockets. One shared instance holds that network, and bindWifiNetwork sets it.
 */
package pay.http.core;

import android.net.Network;
import android.os.Build;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * 自定义Dns，实现队所请求域名的Dns查询时，都会使用该类的lookup方法
 */
public class NetworkDns implements Dns {

    private static NetworkDns instance;

    private Network network;

    public static NetworkDns getInstance() {
        if (instance == null) {
            instance = new NetworkDns();
        }
        return instance;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // If no network is set, or below API 21, lookups fall back to OkHttp's system resolver.
        if (network != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Arrays.asList(network.getAllByName(hostname));
        }
        return SYSTEM.lookup(hostname);
    }
}
