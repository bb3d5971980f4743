/*
 * Records the return of a helmet by photo and warns up front what is charged if it is not
 * returned. The confirm button opens CameraActivity with an ImageCallback, which compresses the
 * capture, stores it in imagePath and imageFiles through the static accessors here, and
 * immediately calls uploadImage, so every capture causes an upload. On upload success,
 * submitComplaint sends the first image URL with the vehicle and order numbers. A true reply posts
 * an event and closes the page, and tapping the photo opens a preview once one exists.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.EasyHttp;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.HelmetCreateApi;
import com.daldebex.usergochoose.http.request.UploadOssApi;
import com.daldebex.usergochoose.http.response.UploadOssBean;

import com.daldebex.usergochoose.http.model.HttpCallback;
import app.event2.EventBusUtils;
import app.event2.IndexedValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HelmetReturnActivity extends MyActivity {

    public ImageView photoView;
    /**
     * Empty until the first successful capture; the preview tap is ignored while it stays empty.
     */
    public String imagePath = "";
    public TextView helmetMoneyText;
    public List<File> imageFiles;


    /**
     * helmetMoney is passed as a string and is only inserted into the warning text shown by
     * initData.
     */
    @DebugLog
    public static void start(Context context, String vehicleNumber,String orderNumber,String helmetMoney) {
        Intent intent = new Intent(context, HelmetReturnActivity.class);
        intent.putExtra("vehicle_number",vehicleNumber);
        intent.putExtra("order_number",orderNumber);
        intent.putExtra("helmet_money",helmetMoney);
        context.startActivity(intent);
    }

    // 供 ImageCallback 访问页面状态
    public static String getImagePath(HelmetReturnActivity activity) {
        // These static accessors and triggerUpload are how ImageCallback reads and changes this
        // activity's fields and starts the upload.
        return activity.imagePath;
    }

    /**
     * Returns the same path it stored.
     */
    public static String setImagePath(HelmetReturnActivity activity, String path) {
        activity.imagePath = path;
        return path;
    }

    public static ImageView getPhotoView(HelmetReturnActivity activity) {
        return activity.photoView;
    }

    public static List<File> getImageFiles(HelmetReturnActivity activity) {
        return activity.imageFiles;
    }

    public static void triggerUpload(HelmetReturnActivity activity) {
        activity.uploadImage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_helmet_return;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        imageFiles = new ArrayList<>();
        // With a helmet_money extra of "20" this reads 若未归还头盔将收取20元头盔未还费用; helmetMoneyText must
        // already have been found in initView.
        helmetMoneyText.setText("若未归还头盔将收取"+getString("helmet_money")+"元头盔未还费用");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        photoView = findViewById(R.id.imageview_photo);
        helmetMoneyText = findViewById(R.id.text_helmet_money);
        setOnClickListener(R.id.text_ok_button,R.id.imageview_photo);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_ok_button:

                // The confirm button submits nothing itself; the upload starts from ImageCallback
                // after a photo is taken.
                CameraActivity.start(this, new ImageCallback(this));
                break;
            case R.id.imageview_photo:
                if (!imagePath.equals("")) {
                    ImagePreviewActivity.start(this.getActivity(), imagePath);
                }
                break;
        }
    }

    /**
     * 上传图片
     */
    public final void uploadImage() {
        EasyHttp.post(this)
                .server(com.daldebex.usergochoose.common.MyApplication.getHostUrl() + "/upload-api")
                .api(new UploadOssApi().setFiles(imageFiles))
                .request(new OnUpdateListener<HttpData<UploadOssBean>>(){
                    @Override
                    public void onSucceed(HttpData<UploadOssBean> data) {
                        // Only the first returned URL is used, and an empty list ends the flow
                        // without a message.
                        List<String> strings = data.getData().getImages();
                        if (strings.size() > 0) {
                            submitComplaint(strings.get(0));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast("上传失败");
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onProgress(int progress) {}
                });

    }
    // 提交头盔归还信息
    public final void submitComplaint(String picUrl) {
        // Unlike the fee complaint, orderStatus is false and no reason is set.
        EasyHttp.post(this)
                .api(new HelmetCreateApi().setElectrombileNumber(getString("vehicle_number")).setOrderStatus(false).setOrderNumber(getString("order_number")).setPicUrls(picUrl))
                .request(new HttpCallback<HttpData<Boolean>>(this) {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        super.onSucceed(data);
                        if (data.getData()) {
                            EventBusUtils.post(new IndexedValue(3158064,""));
                            finish();


                        } else {
                            // On failure the page stays open, and taking another photo uploads and
                            // submits again.
                            toast("归还失败，请重试");
                        }
                    }
                });
    }
}
