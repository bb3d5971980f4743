/*
 * Requests a verification code for a mobile number and send type, and attaches a sign derived from
 * that mobile number.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;
import app.share.AesUtils;
import app.share.Md5Utils;

/**
 *    desc   : 获取验证码接口
 */
public final class GetCodeApi implements IRequestApi {

    /** 手机号码 */
    public String mobile;
    /** 获取验证码类型 */
    public String sendType;
    /** 接口安全验证（AES（userMobile,”AES_KEY_PLACEHOLDER”）然后MD5加密） */
    public String sign;

    public GetCodeApi setMobile(String mobile) {
        this.mobile = mobile;
        // Setting the mobile recomputes sign from the same number, so sign always matches the
        // latest setMobile call unless setSign is called afterward with a different value.
        setSign(mobile);
        return this;
    }

    public GetCodeApi setSendType(String sendType) {
        this.sendType = sendType;
        return this;
    }

    public GetCodeApi setSign(String mobile) {
        // The mobile goes through AesUtils.encryptToBase64 with a fixed string, and Md5Utils.md5
        // hashes that result to give sign.
        this.sign = Md5Utils.md5(AesUtils.encryptToBase64("AES_KEY_PLACEHOLDER", mobile));
        return this;
    }

    @Override
    public String getApi() {
        return "/customer/sendCode";
    }
}
