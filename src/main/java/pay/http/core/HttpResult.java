/*
 * Holds one request's outcome: transport status and raw data first, then resp_code, message,
 * parsed JSON and decrypted text.
 */
package pay.http.core;

import org.json.JSONObject;

public class HttpResult<T> {

    /** 是否请求成功 */
    public boolean success = false;

    /** http请求返回的状态码 如：200 */
    public int httpCode;

    /** 接口状态,由接口定义 */
    public String respCode = "-1";

    public String message;

    /** 请求网络返回的原始数据 */
    public T data;

    public JSONObject jsonBody;

    public String decryptedMessage;

    public HttpResult() {
        this.success = false;
        this.message = "请求失败";
    }

    public void setTimeout(boolean timeout) {
    }
}
