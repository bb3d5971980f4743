/*
 * Turns a card or institution number into a Chinese bank name, then uses that name to choose a
 * bundled agreement page, an agreement title and an icon resource. getBankName is the hub that
 * every lookup helper goes through. It takes the prefix from getBin, looks it up in the static
 * bankNames table, and falls back to pattern rules or the raw prefix. Separate helpers build asset
 * URLs, mask card numbers, read asset text and translate card type codes. The only shared state is
 * the public static map, which is filled once when the class loads.
 */
package pay.bank;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.payment.sdk.res.drawable.BankIconRes;

public class BankInfo {

    /**
     * Keys are six-digit institution codes and values are bank names. Because the map is public
     * and mutable, any change to it alters what getBankName and every method built on it return.
     */
    public static Map<String, String> bankNames = new HashMap<>();

    static {
        bankNames.put("080100", "中国邮政储蓄银行");
        bankNames.put("080102", "中国工商银行");
        bankNames.put("080103", "中国农业银行");
        bankNames.put("080104", "中国银行");
        bankNames.put("080105", "中国建设银行");
        bankNames.put("080301", "交通银行");
        bankNames.put("080302", "中信银行");
        bankNames.put("080303", "中国光大银行");
        bankNames.put("080304", "华夏银行");
        bankNames.put("080305", "中国民生银行");
        bankNames.put("080306", "广发银行");
        bankNames.put("080308", "招商银行");
        bankNames.put("080309", "兴业银行");
        bankNames.put("080310", "上海浦东发展银行");
        bankNames.put("080315", "恒丰银行");
        bankNames.put("080401", "上海银行");
        bankNames.put("080403", "北京银行");
        bankNames.put("080410", "平安银行");
        bankNames.put("080317", "渤海银行");
    }


    public static String getInstallAgreementUrl() {
        return "file:" + "////android_asset" + "/fyinstallpay/fy_install_agreement.html";
    }

    /**
     * 获取快捷支付银行协议地址
     *
     * @param cardNumber
     * @param isCredit
     * @return
     */
    public static String getAgreementUrl(String cardNumber, boolean isCredit) {
        String url = "";
        String bankName = getBankName(cardNumber);
        Log.d("BankInfo", "insCd:" + cardNumber + ",name:" + bankName);
        // A string switch throws on null, but getBankName always returns a non-null string, so
        // this switch cannot fail that way.
        switch (bankName) {
            case "中国邮政储蓄银行":
                url = "file:" + "////android_asset" + "/fyquickpay/postal_agreement.html";
                break;
            case "中国工商银行":
                url = "file:" + "////android_asset" + "/fyquickpay/icbc_agreement.html";
                break;
            case "中国银行":
                url = "file:" + "////android_asset" + "/fyquickpay/boc_agreement.html";
                break;
            case "中国建设银行":
                url = "file:" + "////android_asset" + "/fyquickpay/cbc_agreement.html";
                break;
            case "中信银行":
                url = "file:" + "////android_asset" + "/fyquickpay/citic_credit_agreement.html";
                break;
            case "华夏银行":
                url = "file:" + "////android_asset" + "/fyquickpay/huaxia_agreement.html";
                break;
            case "招商银行":
                url = "file:" + "////android_asset" + "/fyquickpay/cmb_agreement.html";
                break;
            case "上海浦东发展银行":
                url = "file:" + "////android_asset" + "/fyquickpay/pdfzbank_agreement.html";
                break;
            case "中国民生银行":
                url = "file:" + "////android_asset" + "/fyquickpay/minsheng_agreement.html";
                break;
            case "交通银行":
                url = "file:" + "////android_asset" + "/fyquickpay/jiaotongbank_agreement.html";
                break;

            // Banks without a case, such as 中国农业银行 (code 080103) or any unknown code, return an
            // empty URL.
            default:
        }
        return url;
    }

    /**
     * 获取银行协议说明内容
     *
     * @param cardNumber
     * @param isCredit
     * @param cardBankName
     * @return
     */
    public static String getAgreementTitle(String cardNumber, boolean isCredit, String cardBankName) {
        String title = "";
        String bankName = getBankName(cardNumber);
        switch (bankName) {

            case "中国邮政储蓄银行":
                title = "《中国邮政储蓄银行借记卡快捷支付业务线上服务协议》";
                break;

            case "中国工商银行":
            case "中国银行":
            case "中国建设银行":
            case "中信银行":
            case "招商银行":
                // These five banks share one template that inserts the caller-supplied
                // cardBankName rather than the resolved name. A null cardBankName is concatenated
                // as the text "null".
                title = "《" + cardBankName + "快捷支付业务线上服务协议》";
                break;

            case "交通银行":
                title = "《交通银行借记卡快捷支付服务协议》";
                break;

            case "华夏银行":
                title = "《华夏银行快捷支付服务协议》";
                break;

            case "上海浦东发展银行":
                title = "《上海浦东发展银行个人网上快捷支付业务客户服务协议》";
                break;

            case "中国民生银行":
                title = "《中国民生银行借记卡快捷支付业务用户协议》";
                break;

            // Unlisted banks get an empty title.
            default:
        }
        return title;
    }

    /**
     * 正则判断字段是否匹配
     *
     * @param pattern 正则表达式
     * @param str     字段
     * @return 匹配结果
     */
    public static boolean regexMatches(String pattern, String str) {
        // The pattern is compiled on every call. matches() requires the whole string to match, so
        // "08\\d100" accepts "081100" but rejects "0811001".
        return Pattern.compile(pattern).matcher(str).matches();
    }

    public static int getBankIconRes(String cardNumber) {
        // This default icon is kept whenever the resolved name matches no case, including raw
        // unknown prefixes.
        int icon = BankIconRes.fuiou_icon_bank_zh;
        String bankName = getBankName(cardNumber);
        switch (bankName) {

            case "中国邮政储蓄银行":
                icon = BankIconRes.fuiou_bank_yz;
                break;

            case "中国工商银行":
                icon = BankIconRes.fuiou_bank_zggsyh;
                break;

            case "中国农业银行":
                icon = BankIconRes.fuiou_bank_zgnyyh;
                break;

            case "中国银行":
                icon = BankIconRes.fuiou_bank_zgyh;
                break;

            case "中国建设银行":
                icon = BankIconRes.fuiou_bank_zgjsyh;
                break;

            case "交通银行":
                icon = BankIconRes.fuiou_bank_jt;
                break;

            case "中信银行":
                icon = BankIconRes.fuiou_bank_zx;
                break;

            case "中国光大银行":
                icon = BankIconRes.fuiou_bank_gd;
                break;

            case "华夏银行":
                icon = BankIconRes.fuiou_bank_hx;
                break;

            case "中国民生银行":
                icon = BankIconRes.fuiou_bank_ms;
                break;

            case "广发银行":
                icon = BankIconRes.fuiou_bank_gf;
                break;

            case "招商银行":
                icon = BankIconRes.fuiou_bank_zs;
                break;

            case "兴业银行":
                icon = BankIconRes.fuiou_bank_xy;
                break;

            case "上海浦东发展银行":
                icon = BankIconRes.fuiou_bank_pf;
                break;

            case "上海银行":
                icon = BankIconRes.fuiou_bank_sh;
                break;

            case "北京银行":
                icon = BankIconRes.fuiou_bank_bj;
                break;

            case "平安银行":
                icon = BankIconRes.fuiou_bank_pa;
                break;

            case "恒丰银行":
                icon = BankIconRes.fuiou_bank_hf;
                break;

            case "渤海银行":
                icon = BankIconRes.fuiou_bank_bohai;
                break;


            default:
        }
        return icon;
    }

    public static String getPaymentHtmlPath() {
        return "file:" +
                "////android_asset" +
                "/fyquickpay/payment.html";
    }

    /**
     * 卡号中间部分用****遮盖
     */
    public static String maskCardNumber(int head, int tail, String cardNumber) {
        // The method keeps the first head characters and the last tail characters, with exactly
        // four asterisks between them whatever the hidden length. For example, head 4 and tail 4
        // on "6222021234567890" give "6222****7890". A null input throws on trim, and head or tail
        // larger than the trimmed length throws from substring.
        cardNumber = cardNumber.trim();
        return cardNumber.substring(0, head) + "****" +
                cardNumber.substring(cardNumber.length() - tail);
    }

    /**
     * 读取assets中的文本文件内容，出错时返回空字符串
     *
     * @param file
     * @return
     */
    public static String readAssetText(Context context, String file) {
        String message = "";
        // Try-with-resources closes both readers even on failure. The reader decodes with the
        // platform default charset.
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(file));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                // readLine strips line terminators, so lines are joined with no separator between
                // them.
                message += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, such as a missing asset, any text read before the error is discarded
            // and an empty string is returned.
            message = "";
        }
        return message;
    }


    /**
     * 获取所属银行名称
     *
     * @param cardNumber 机构代码
     * @return 银行名称
     */
    public static String getBankName(String cardNumber) {
        String bin = getBin(cardNumber);
        String name = bankNames.get(bin);
        // The table is checked first and exact hits win. The fallback runs only when the prefix is
        // not a key.
        if(TextUtils.isEmpty(name)){
            // By default the prefix itself becomes the "name", so "123456" returns "123456" and
            // falls into the default branch of the other switches.
            name = bin + "";
            // These patterns allow any digit in the third position. For example, "089304" misses
            // the table but still resolves to 华夏银行 here.
            if(regexMatches("08\\d100",bin)){
                name = "中国邮政储蓄银行";
            }else if(regexMatches("08\\d302",bin)){
                name = "中信银行";
            }else if(regexMatches("08\\d304",bin)){
                name = "华夏银行";
            }
        }
        return name;
    }

    public static String getCardTypeName(String cardType) {
        // Null or empty input returns an empty string.
        if (TextUtils.isEmpty(cardType)) return "";
        // Unrecognised codes are returned unchanged, so "06" yields "06".
        String name = cardType + "";
        if ("01".equals(cardType)) {
            name = "借记卡";
        } else if ("02".equals(cardType)) {
            name = "信用卡";
        } else if ("03".equals(cardType)) {
            name = "准贷记卡";
        } else if ("04".equals(cardType)) {
            name = "星联卡";
        } else if ("05".equals(cardType)) {
            name = "非法卡号";
        }
        return name;
    }

    /**
     * 返回前六位
     *
     * @param cardNumber
     * @return
     */
    public static String getBin(String cardNumber) {
        // Concatenation turns null into the text "null", so this method never throws. That value
        // misses the table and comes back from getBankName as "null".
        cardNumber = cardNumber + "";
        // Inputs of six characters or fewer are returned whole. A short input such as "0801"
        // therefore misses both the table and the patterns.
        if (cardNumber.length() > 6) {
            cardNumber = cardNumber.substring(0, 6);
        }
        return cardNumber;
    }

}
