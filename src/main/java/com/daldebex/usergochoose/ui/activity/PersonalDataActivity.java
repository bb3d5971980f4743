/*
 * Shows the cached account details once in initData: the phone number and ID number are masked,
 * the user name is shown as stored, and the real-name status becomes one of two labels. No request
 * is made, so the page shows only what was last saved to SharedPrefs.
 */
package com.daldebex.usergochoose.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;

import app.share.SharedPrefs;

/**
 *    desc   : 个人资料（展示本地缓存的账户信息）
 */
public final class PersonalDataActivity extends MyActivity {

    private TextView phoneText;
    private TextView nameText;
    private TextView idCardText;
    private TextView realNameText;

    @Override
    public int getLayoutId() {
        return R.layout.personal_data_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        phoneText = findViewById(R.id.tv_personal_data_phone);
        nameText = findViewById(R.id.tv_personal_data_name);
        idCardText = findViewById(R.id.tv_personal_data_id_card);
        realNameText = findViewById(R.id.tv_personal_data_real_name);
    }

    @Override
    public void initData() {
        // Each value is turned into a string with the "" + prefix, defaulting to "" when the key
        // was never saved.
        String phone = "" + SharedPrefs.getPreference(getActivity(), "mobile", "");
        String name = "" + SharedPrefs.getPreference(getActivity(), "userName", "");
        String idNumber = "" + SharedPrefs.getPreference(getActivity(), "idNumber", "");
        String realNameStatus = "" + SharedPrefs.getPreference(getActivity(), "realNameStatus", "");

        // 手机号与身份证号只显示前三位和后四位
        phoneText.setText(mask(phone));
        // The name is shown unmasked.
        nameText.setText(name);
        idCardText.setText(mask(idNumber));
        // 与我的界面一致：只有 "1" 表示已实名
        realNameText.setText(realNameStatus.equals("1") ? "已认证" : "未认证");
    }

    private static String mask(String text) {
        // Only strings longer than 7 characters are masked. The first 3 and the last 4 characters
        // are kept and replaced in the middle by exactly four asterisks: "12345678901" (11
        // characters) becomes "123****8901", and an 18-character ID also ends up 11 characters
        // long. Strings of 7 characters or fewer, including "", are returned unchanged.
        if (text.length() > 7) {
            return text.substring(0, 3) + "****" + text.substring(text.length() - 4);
        }
        return text;
    }
}
