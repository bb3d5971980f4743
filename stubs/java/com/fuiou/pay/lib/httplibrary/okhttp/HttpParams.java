// Stands in for the Fuiou pay SDK's request parameters (com.fuiou.pay.lib.httplibrary.okhttp.HttpParams).
package com.fuiou.pay.lib.httplibrary.okhttp;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pay.http.core.HttpFile;

/**
 * Root fields of a gateway request. Business fields go into the content through putContent;
 * realPutRootInfo then puts the merchant, the order and the content (as JSON text "message") at
 * the root.
 */
public class HttpParams extends LinkedHashMap<String, Object> {

    public String tag;
    public boolean enableSign = true;
    public PlatformType platformType = PlatformType.ALL;
    /** Files to upload; null sends no multipart body. */
    public List<HttpFile> httpFiles;

    private final Map<String, Object> content = new LinkedHashMap<>();

    public HttpParams putContent(String key, String value) {
        content.put(key, value);
        return this;
    }

    public HttpParams realPutRootInfo(String mchntCd, String orderId) {
        put("mchnt_cd", mchntCd);
        put("order_id", orderId);
        put("message", new JSONObject(content).toString());
        return this;
    }

    /** Puts "mac": the MD5 of the root fields sorted by name ("k=v&...") followed by the key. */
    public void calcMacSign(String key) {
        remove("mac");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(this).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            put("mac", String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String getJSON() {
        return new JSONObject(this).toString();
    }
}
