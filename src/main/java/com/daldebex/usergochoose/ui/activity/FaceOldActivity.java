/*
 * Agreement step before a face check for the logged-in user. The stored name and phone number are
 * read from SharedPrefs and shown, with the phone's middle digits masked. Once the agreement box
 * is ticked, the submit button reads the stored name and ID number, launches FaceActivity with
 * mode "3" and finishes this screen. The agreement link opens the face privacy page.
 */
package com.daldebex.usergochoose.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.Permissions;
import app.prefs.PrefsHelper;
import app.share.SharedPrefs;
import com.daldebex.usergochoose.common.MyActivity;

public class FaceOldActivity extends MyActivity {


    public CheckBox agreeCheckBox;
    public TextView agreementText;
    public TextView nameText;
    public TextView phoneText;
    public Button submitButton;

    @DebugLog
    @Permissions({"android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    public static void start(Context context) {
        Intent intent = new Intent(context, FaceOldActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.face_old_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        submitButton = findViewById(R.id.btn_face_old);
        agreementText = findViewById(R.id.tv_agreement);
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        agreeCheckBox= findViewById(R.id.checkbox);
        setOnClickListener(R.id.btn_face_old,R.id.tv_agreement);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_face_old) {
            if(!agreeCheckBox.isChecked()){
                toast("请先勾选用户用户人脸隐私协议");
                return;
            }
            // Appending "" turns whatever getPreference returns into a String before it is passed
            // on.
            String userName = SharedPrefs.getPreference(getActivity(), "userName", "") + "";
            String userNo = SharedPrefs.getPreference(getActivity(), "idNumber", "") + "";
            FaceActivity.start(this,PrefsHelper.isMusicTipsEnabled(this),userName,userNo,"","3");
            // Finishing removes this screen from the back stack, so returning from FaceActivity
            // does not land here again.
            finish();
        }else if(id==R.id.tv_agreement){
            BrowserActivity.start(getActivity(),"https://h5.service.example/FaceAgreement.html");
        }


    }

    @Override
    public void initData() {
        String phone = SharedPrefs.getPreference(getActivity(), "mobile", "") + "";
        String userName = SharedPrefs.getPreference(getActivity(), "userName", "") + "";
        nameText.setText(userName);

        // Hide the middle digits of the phone number
        if(phone.length()>4) {
            // Keeps the first three and last four characters; for example, "12345678901" becomes
            // "123****8901".
            String shapePhone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
            phoneText.setText(shapePhone);
        }else{
            // Numbers of four characters or fewer are shown as they are.
            phoneText.setText(phone);
        }
    }
}
