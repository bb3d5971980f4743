/*
 * Lets the rider dispute a fee by attaching one photo and a reason. Tapping the photo opens
 * CameraActivity with a FeesComplaintsCallback, and onPhotoCaptured compresses the shot and stores
 * it in both imagePath and imageFiles, which must stay in step. The confirm button refuses to
 * continue while imagePath is empty; otherwise uploadImage sends imageFiles to the upload
 * endpoint. On success, submitComplaint posts the first returned URL together with the vehicle and
 * order numbers given to start, and a confirmed submission posts an event and closes the page.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.EasyHttp;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.HelmetCreateApi;
import com.daldebex.usergochoose.http.request.UploadOssApi;
import com.daldebex.usergochoose.http.response.UploadOssBean;
import com.daldebex.usergochoose.widget.LinesEditView;

import com.daldebex.usergochoose.http.model.HttpCallback;
import app.http.glide.ImageLoader;
import app.launcher.FeesComplaintsCallback;
import app.share.ImageCompressor;
import app.event2.EventBusUtils;
import app.event2.IndexedValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FeesComplaintsActivity extends MyActivity {
    public ImageView photoView;
    public LinesEditView reasonEdit;
    /**
     * Empty string means no photo has been taken yet; onClick compares against it, so it must
     * never be set to null.
     */
    public String imagePath = "";
    /**
     * Holds at most the one compressed photo to upload; it is created in initData and replaced on
     * every capture.
     */
    public List<File> imageFiles;


    /**
     * Stores both numbers as extras under the keys that submitComplaint later reads back through
     * getString, so the keys must stay identical.
     */
    @DebugLog
    public static void start(Context context, String vehicleNumber,String orderNumber) {
        Intent intent = new Intent(context, FeesComplaintsActivity.class);
        intent.putExtra("vehicle_number",vehicleNumber);
        intent.putExtra("order_number",orderNumber);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fees_complaints;
    }

    @Override
    public void initData() {
        imageFiles = new ArrayList<>();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        photoView = findViewById(R.id.imageview_photo);
        reasonEdit = findViewById(R.id.edit_reason);

        setOnClickListener(R.id.text_ok_button,R.id.imageview_photo);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_ok_button:
                // Only the photo is required; an empty reason still goes on to upload.
                if (imagePath.equals("")) {
                    toast("请上传一张图片，以方便我们为您审核~");
                } else {
                    uploadImage();
                }
                break;
            case R.id.imageview_photo:
                CameraActivity.start(this, new FeesComplaintsCallback(this));
                break;
        }
    }

    /**
     * If compression returns null, the method leaves imagePath, imageFiles and the original file
     * untouched, so any earlier photo is still the one that will be sent.
     */
    public void onPhotoCaptured(File file){
        // The compressed copy is previewed and uploaded; the original is removed below.
        File file1 = ImageCompressor.compressToFile(file.getPath());
        if (file1 == null) {
            return;
        }
        imagePath = file1.getPath();
        // 加载图片到 UI
        ImageLoader.load(this, imagePath, photoView);

        // Clearing first keeps the list to a single file, so a retake replaces what uploadImage
        // sends instead of adding to it.
        imageFiles.clear();
        imageFiles.add(file1);
        file.delete();
    }

    /**
     * 上传图片
     */
    public final void uploadImage() {
        // Sends to a host built from MyApplication.getHostUrl plus /upload-api instead of the
        // default server; the progress dialog is shown in onStart and hidden in onEnd, however the
        // request ends.
        EasyHttp.post(this)
                .server(com.daldebex.usergochoose.common.MyApplication.getHostUrl() + "/upload-api")
                .api(new UploadOssApi().setFiles(imageFiles))
                .request(new OnUpdateListener<HttpData<UploadOssBean>>(){
                    @Override
                    public void onSucceed(HttpData<UploadOssBean> data) {
                        List<String> strings = data.getData().getImages();
                        // An empty image list ends the flow silently: no complaint is submitted
                        // and no message is shown.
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
    // 上传申诉信息
    public final void submitComplaint(String picUrl) {
        // orderStatus true marks this as a fee complaint that carries a reason;
        // HelmetReturnActivity sends the same request with false and no reason.
        EasyHttp.post(this)
                .api(new HelmetCreateApi().setElectrombileNumber(getString("vehicle_number")).setOrderNumber(getString("order_number")).setReason(reasonEdit.getContentText()).setOrderStatus(true).setPicUrls(picUrl))
                .request(new HttpCallback<HttpData<Boolean>>(this) {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        super.onSucceed(data);
                        if (data.getData()) {
                            // The event is posted and the page finished only when the server
                            // returns true; a false result shows a toast and leaves the form open
                            // for another attempt.
                            EventBusUtils.post(new IndexedValue(3223857,""));
                            finish();
                        } else {
                            toast("申诉失败");
                        }
                    }
                });
    }

}
