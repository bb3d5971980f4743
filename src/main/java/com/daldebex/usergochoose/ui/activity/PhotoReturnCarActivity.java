/*
 * Screen where the user photographs a parked vehicle and submits it as a return. Tapping the photo
 * opens the camera with a PhotoCaptureCallback, which fills photoFiles and calls uploadImage. A
 * successful upload stores the first returned URL in uploadedUrl and shows it in photoView.
 * Submitting needs both a non-empty uploadedUrl and a checked agreement box. It then sends the
 * vehicle number, order number and audit type from the launch extras, together with the URL. A
 * true reply posts an EventBus event and closes the screen.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.http.request.PostRequest;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.EasyHttp;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.PhotoReturnApi;
import com.daldebex.usergochoose.http.request.UploadOssApi;
import com.daldebex.usergochoose.http.response.UploadOssBean;

import app.event2.EventBusUtils;
import app.event2.IndexedValue;
import com.daldebex.usergochoose.http.model.HttpCallback;
import app.http.glide.ImageLoader;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PhotoReturnCarActivity extends MyActivity {

    public ImageView photoView;
    public ImageView sampleView;
    public CheckBox agreeCheckBox;
    public TextView tipView;

    /**
     * Path of the latest raw capture, written by PhotoCaptureCallback right before it is
     * compressed.
     */
    public String photoPath;
    /**
     * Stays empty until an upload succeeds, and submit treats empty as "no photo yet". A later
     * failed upload keeps the previous URL, so the older photo is still what gets submitted.
     */
    public String uploadedUrl = "";

    /**
     * Created in initData. The camera callback clears it and adds at most one compressed file
     * before each upload.
     */
    public List<File> photoFiles;

    /**
     * The extra keys written here must match the getString keys read in initData and
     * submitPhotoReturn.
     */
    @DebugLog
    public static void start(Context context, String vehicleNumber, String orderNumber, String auditType) {
        Intent intent = new Intent(context, PhotoReturnCarActivity.class);
        intent.putExtra("vehicle_number", vehicleNumber);
        intent.putExtra("order_number", orderNumber);
        intent.putExtra("auditType", auditType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_return_car;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        photoView = (ImageView) findViewById(com.daldebex.usergochoose.R.id.icon_photo);
        sampleView = (ImageView) findViewById(com.daldebex.usergochoose.R.id.iv_sample);
        agreeCheckBox = (CheckBox) findViewById(com.daldebex.usergochoose.R.id.check_agree);
        tipView = (TextView) findViewById(com.daldebex.usergochoose.R.id.tv_tip_two);
        setOnClickListener(com.daldebex.usergochoose.R.id.btn_submit, com.daldebex.usergochoose.R.id.icon_photo);
    }

    @Override
    public void initData() {
        photoFiles = new ArrayList<File>();

        // Only audit types "3" and "2" change the second tip line and the sample picture. Any
        // other value keeps the layout's defaults.
        if (getString("auditType").equals("3")) {
            tipView.setText("2.照片中需看出地面停车标记。");
            ImageLoader.load(this, R.drawable.photo_farbid, sampleView);
        } else if (getString("auditType").equals("2")) {
            tipView.setText("2.照片中需看出地面停车区域的红白线。");
            ImageLoader.load(this, R.drawable.photo_return_car, sampleView);
        }


    }

    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Submit checks run in order: the uploaded URL first, then the agreement box, so a user
        // with neither sees only the upload prompt.
        if (id == com.daldebex.usergochoose.R.id.btn_submit) {
            if (TextUtils.isEmpty(uploadedUrl)) {
                toast("请上传图片");
            } else {
                if (agreeCheckBox.isChecked()) {
                    submitPhotoReturn(uploadedUrl);
                } else {
                    toast("请先勾选协议");
                }
            }

        } else if (id == com.daldebex.usergochoose.R.id.icon_photo) {
            // A new callback is created on each tap, and it writes straight into this activity's
            // public fields.
            CameraActivity.start(PhotoReturnCarActivity.this, new PhotoCaptureCallback(PhotoReturnCarActivity.this));
        }
    }

    public final void uploadImage() {
        // Posts photoFiles to the app host's "/upload-api" path. The loading dialog is shown from
        // onStart to onEnd, and per-percent progress is ignored.
        PostRequest request = (PostRequest) EasyHttp.post(this);
        request.server(com.daldebex.usergochoose.common.MyApplication.getHostUrl() + "/upload-api");
        UploadOssApi uploadOssApi = new UploadOssApi();
        uploadOssApi.setFiles(photoFiles);
        request.api(uploadOssApi);
        request.request(new OnUpdateListener<HttpData<UploadOssBean>>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onByte(long bytesWritten, long totalBytesWritten) {
                OnUpdateListener.super.onByte(bytesWritten, totalBytesWritten);
            }

            @Override
            public void onSucceed(HttpData<UploadOssBean> uploadOssBeanHttpData) {
                List<String> images = uploadOssBeanHttpData.getData().getImages();
                // Only the first returned URL is used. An empty list leaves uploadedUrl and the
                // preview unchanged.
                if (images.size() > 0) {
                    uploadedUrl = images.get(0);
                    // 显示图片
                    ImageLoader.load(PhotoReturnCarActivity.this, uploadedUrl, photoView);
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
        });
    }

    /**
     * Builds the return request from the three launch extras plus picUrl, which is the single
     * uploaded URL.
     */
    public final void submitPhotoReturn(String picUrl) {
        PostRequest request = (PostRequest) EasyHttp.post(this);
        PhotoReturnApi photoReturnApi = new PhotoReturnApi();
        photoReturnApi.setElectrombileNumber(getString("vehicle_number"));
        photoReturnApi.setOrderNumber(getString("order_number"));
        photoReturnApi.setAuditType(getString("auditType"));
        photoReturnApi.setPicUrls(picUrl);
        request.api(photoReturnApi);
        request.request(new HttpCallback<HttpData<Boolean>>(this) {
            @Override
            public void onSucceed(HttpData<Boolean> data) {
                super.onSucceed(data);
                // On true, it notifies listeners through EventBus and closes the screen. On false,
                // the screen stays open so the user can submit again with the same URL.
                if (data.getData().booleanValue()) {
                    EventBusUtils.post(new IndexedValue(3158064, ""));
                    finish();
                } else {
                    toast("归还失败，请重试");
                }
            }
        });

    }
}
