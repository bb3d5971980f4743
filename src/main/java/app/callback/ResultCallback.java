package app.callback;

import java.util.Map;

/**
 * 功能说明：支付功能-结果回调Listener
 */
public interface ResultCallback {
    /**
     * 结果回调接口
     *
     * @param data 结果进行封装的Map对象
     */
    public void onCallBackResult(Map<String, String> data);
}
