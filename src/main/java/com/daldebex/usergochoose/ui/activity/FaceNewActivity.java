/*
 * Agreement step before a face check for a named user. start passes the name and card number as
 * extras, and initData reads them back into fields. Once the agreement box is ticked, the submit
 * button launches FaceActivity with these values and mode "1", while the agreement link opens the
 * face privacy page. The screen listens on the event bus and closes itself when an event with one
 * particular index arrives.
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
import app.prefs.PrefsHelper;
import app.event2.IndexedValue;
import com.daldebex.usergochoose.common.MyActivity;

public class FaceNewActivity extends MyActivity
   {


    public CheckBox agreeCheckBox;
    public String cardNo;
    public String userName;
    public TextView agreementText;
    public Button submitButton;

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @DebugLog
    public static void start(Context context, String name, String cardNo) {

        Intent intent = new Intent(context, FaceNewActivity.class);
        // These extra keys must match the ones read back in initData.
        intent.putExtra("name",name);
        intent.putExtra("cardNo",cardNo);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.face_new_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        submitButton = findViewById(R.id.btn_face_new);
        agreementText = findViewById(R.id.tv_agreement);
        agreeCheckBox= findViewById(R.id.checkbox);
        setOnClickListener(R.id.btn_face_new,R.id.tv_agreement);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_face_new) {
            if(!agreeCheckBox.isChecked()){
                toast("请先勾选用户用户人脸隐私协议");
                return;
            }
            // This screen stays open after the launch; it is closed only by the event handled in
            // onEventBusCome.
            FaceActivity.start(this,PrefsHelper.isMusicTipsEnabled(getApplicationContext()),userName,cardNo,"","1");

        }else if(id==R.id.tv_agreement){
            BrowserActivity.start(getActivity(),"https://h5.service.example/FaceAgreement.html");
        }


    }

    @Override
    public void onEventBusCome(IndexedValue event) {
        super.onEventBusCome(event);
        // Compared against a fixed index; every event still reaches the superclass call above
        // first.
        if(event.getIndex()==1052688){
            finish();
        }
    }

    @Override
    public void initData() {

       cardNo = getString("cardNo");
       userName = getString("name");
    }
}
