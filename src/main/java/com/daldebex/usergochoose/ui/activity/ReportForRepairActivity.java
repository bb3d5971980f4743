/*
 * Lets a user report a damaged vehicle. The vehicle code comes from the start extras or from a
 * sticky event. Damaged parts are chosen by toggling items in a grid loaded from the server, and
 * photos are taken, compressed and listed in a second grid. Submitting runs a chain of checks,
 * then uploadImages sends the photo files, and only its success handler calls submitRepair with
 * the returned image addresses. imagePaths and imageFiles are parallel lists kept at matching
 * indices, and repairParts mirrors the selected parts.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseAdapter;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.EasyHttp;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.RepairDataApi;
import com.daldebex.usergochoose.http.request.ToRepairApi;
import com.daldebex.usergochoose.http.request.UploadOssApi;
import com.daldebex.usergochoose.http.response.RepairDataBean;
import com.daldebex.usergochoose.http.response.UploadOssBean;
import com.daldebex.usergochoose.widget.LinesEditView;

import com.daldebex.usergochoose.http.model.HttpCallback;
import app.share.ImageCompressor;
import app.share.SharedPrefs;
import app.event2.IndexedValue;
import app.ui.adapter.PhotoGridAdapter;
import app.ui.adapter.RepairPartAdapter;


import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

/**
 * desc   : 车辆报修
 */
public class ReportForRepairActivity extends MyActivity implements BaseAdapter.OnItemClickListener {

    @DebugLog
    public static void start(Context context,String qrCode,String qrNum) {
        Intent intent = new Intent(context, ReportForRepairActivity.class);
        intent.putExtra("qr_code", qrCode);
        intent.putExtra("qr_num", qrNum);
        context.startActivity(intent);
    }
    /**
     * recyclerView shows the part choices, and partRecyclerView shows the photos.
     */
    public RecyclerView recyclerView,partRecyclerView;
    public LinearLayout scanLayout;
    public RepairPartAdapter partAdapter;
    public PhotoGridAdapter photoAdapter;
    public List<RepairDataBean> repairData;

    /**
     * Paths of the compressed photos, index-matched with imageFiles; the photo adapter is fed
     * these paths.
     */
    public List<String> imagePaths;
    public List<File> imageFiles;
    /**
     * Filled from the upload response and sent with the repair request.
     */
    public List<ToRepairApi.RepairOamPhotoModelList> oamPhotos = new ArrayList<>();
    /**
     * One entry for each currently selected part, added and removed by onItemClick.
     */
    public List<ToRepairApi.RepairPartModelList> repairParts = new ArrayList<>();
    public LinesEditView contentEdit;
    public TextView vehicleCodeText;
    public CardView vehicleCard;
    /**
     * Starts empty and is kept non-null, so the equals check in onClick cannot fail on it.
     */
    public String vehicleCode="";

    /**
     * Enabling the event bus lets onStickyEventBusCome receive the vehicle code.
     */
    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_for_repair;
    }

    @Override
    public void initData() {
        repairData = new ArrayList<>();
        //表格布局
        GridLayoutManager gridLayout = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayout);
        //创建的适配器
        partAdapter = new RepairPartAdapter(this);
        //初始化条目的点击事件
        partAdapter.setOnItemClickListener((BaseAdapter.OnItemClickListener) this);
        //给RecyclerView绑定adapter
        recyclerView.setAdapter(partAdapter);
        //获取报修配件
        loadRepairData();
        // A non-empty code hides the scan row and shows the code on the vehicle card. A null or
        // empty code is set to "", so later equals calls always have a string.
        vehicleCode = getString("qr_code");
        if (!TextUtils.isEmpty(vehicleCode)){
            scanLayout.setVisibility(View.GONE);
            vehicleCard.setVisibility(View.VISIBLE);
            vehicleCodeText.setText("车辆编号："+vehicleCode);
        }else {
            vehicleCode = "";
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.rv_server_list);
        partRecyclerView = (RecyclerView) findViewById(R.id.rv_photo);
        scanLayout = (LinearLayout) findViewById(R.id.scanLayout);
        vehicleCard = (CardView) findViewById(R.id.vehicleCard);
        contentEdit = (LinesEditView) findViewById(R.id.contentEdit);
        vehicleCodeText = (TextView) findViewById(R.id.vehicleCodeText);
        setOnClickListener(R.id.scanLayout,R.id.submitBtn,R.id.vehicleCard);

        imagePaths = new ArrayList<>();
        imageFiles = new ArrayList<>();
        // Photo grid with four cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false);
        partRecyclerView.setLayoutManager(layoutManager);
        partRecyclerView.setHasFixedSize(true);
        partRecyclerView.setAdapter(photoAdapter = new PhotoGridAdapter(getActivity()));
        photoAdapter.setPlaceholderRes(R.drawable.add_photo);
        photoAdapter.setDeleteClickListener(new PhotoGridAdapter.DeleteClickListener() {
            @Override
            public void onDeleteClick(View v, int position, String path) {
                // the last cell is the "add photo" cell
                if (position==photoAdapter.data.size()){
                    // Opens the camera. A captured file is compressed, and if compression returns
                    // null nothing is added. Otherwise the compressed path and file are appended
                    // together, which keeps both lists aligned, and the uncompressed capture is
                    // deleted.
                    CameraActivity.start(ReportForRepairActivity.this, new CameraActivity.OnCameraListener() {
                        @Override
                        public void onCaptured(File file) {
                            File file1 = ImageCompressor.compressToFile(file.getPath());
                            if (file1 == null) {
                                return;
                            }
                            imagePaths.add(file1.getPath());
                            photoAdapter.setData(imagePaths);
                            imageFiles.add(file1);
                            file.delete();
                        }
                    });
                }else {
                    // Any other cell previews the photo at that path.
                    ImagePreviewActivity.start(getActivity(), path);
                }
            }
        });
        photoAdapter.setItemClickListener(new PhotoGridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping a photo removes the same index from both lists; removing position 1 of
                // three photos leaves two in each list, still aligned.
                imagePaths.remove(position);
                imageFiles.remove(position);
                photoAdapter.setData(imagePaths);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.scanLayout://扫码
            case R.id.vehicleCard:
                // Both the scan row and the vehicle card open the scanner, except when the qr_num
                // extra is "2".
                if (!getString("qr_num").equals("2")){
                    QRCodeActivity.start(this,"ReportForRepair");
                }
                break;
            case R.id.submitBtn://提交
                // Checks run in order and only the first failure is reported: login token, vehicle
                // code, at least one part, at least one photo, then a description of three or more
                // characters. With no part and no photo chosen, only the part message shows. The
                // upload starts only when every check passes.
                String addErrMsg = "";
                if ((""+SharedPrefs.getPreference(getActivity(), "token", "")).equals("")) {
                    addErrMsg = "用户未登录";
                }else if (vehicleCode.equals("")) {
                    addErrMsg = "车辆编号不能为空";
                }else if (repairParts.size() < 1) {
                    addErrMsg = "请选择损坏位置";
                }else if (imagePaths.size() <= 0) {
                    addErrMsg = "请上传至少一张图片";
                }else if (contentEdit.getContentText().length() < 3){
                    addErrMsg = "描述不能少于3个文字";
                }else {
                    uploadImages();
                }
                // An empty message means every check passed and the upload is already running.
                if (!addErrMsg.equals("")) {
                    toast((CharSequence) addErrMsg);
                    return;
                }
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Flips the part's selected flag, redraws the grid and keeps repairParts in step.
        // Selecting adds an entry with the id as a string and the part name. Deselecting removes
        // every entry whose partTypeId matches that id.
        RepairDataBean repairDataBean = partAdapter.getItem(position);
        repairDataBean.setXuanze(!repairDataBean.isXuanze());
        partAdapter.notifyDataSetChanged();
        if (repairDataBean.isXuanze()){
            repairParts.add(new ToRepairApi.RepairPartModelList(String.valueOf(repairDataBean.getId()),repairDataBean.getPartName()));
        }else {
            // Removing through the iterator avoids the ConcurrentModificationException that
            // removing from the list inside a for-each loop would throw.
            Iterator<ToRepairApi.RepairPartModelList> iterator = repairParts.iterator();
            while (iterator.hasNext()) {
                boolean select = iterator.next().getPartTypeId().equals(String.valueOf(repairDataBean.getId()));
                if (select) {
                    iterator.remove();
                }
            }
        }
    }
    @Override
    public void onStickyEventBusCome(IndexedValue t) {
        super.onStickyEventBusCome(t);
        // Only an event with index 1118481 is used. Its value, cast to String, replaces any code
        // taken from the extras and switches the screen to the card view.
        if (t.getIndex()==1118481){
            vehicleCode =(String)t.getValue();
            scanLayout.setVisibility(View.GONE);
            vehicleCard.setVisibility(View.VISIBLE);
            vehicleCodeText.setText("车辆编号："+vehicleCode);
        }
    }

    public final void loadRepairData() {
        BaseRequest build = EasyHttp.get(this);
        RepairDataApi repairDataApi = new RepairDataApi();
        build.api(repairDataApi);
        GetRequest request = (GetRequest) build;
        request.request(new HttpCallback<HttpData<List<RepairDataBean>>>(ReportForRepairActivity.this) {
            @Override
            public void onSucceed(HttpData<List<RepairDataBean>> result) {
                super.onSucceed(result);
                // The server list replaces repairData; a null list leaves the adapter unchanged.
                repairData = result.getData();
                if (repairData != null) {
                    partAdapter.setData(repairData);
                }
            }
        });
    }

    /**
     * 提交报修
     */
    public final void submitRepair() {
        // Sends the code, the description, the qr_num extra as repair status, the uploaded photo
        // list and the selected parts. Code "0" shows a toast and finishes. Any other code shows
        // the server message and keeps the screen open for another try.
        BaseRequest build = EasyHttp.post(this);
        ToRepairApi toRepairApi = new ToRepairApi();
        toRepairApi.setVehicleCode(vehicleCode)
                .setRepairContent(contentEdit.getContentText())
                .setRepairStatus(getString("qr_num"))
                .setRepairOamPhotoModelList(oamPhotos)
                .setRepairPartModelList(repairParts);
        build.api(toRepairApi);
        PostRequest request = (PostRequest) build;
        request.request(new HttpCallback<HttpData>(ReportForRepairActivity.this) {
            @Override
            public void onSucceed(HttpData result) {
                super.onSucceed(result);
                if (result.getCode().equals("0")) {
                    ReportForRepairActivity.this.toast("报修成功");
                    finish();
                }else {
                    ReportForRepairActivity.this.toast(result.getMessage());
                }
            }
        });
    }
    /**
     * 上传报修图片
     */
    public final void uploadImages() {
        BaseRequest build = EasyHttp.post(this);
        // Posts to the host URL plus /upload-api instead of the default server, sending every file
        // in imageFiles.
        build.server(com.daldebex.usergochoose.common.MyApplication.getHostUrl() + "/upload-api");
        PostRequest request = (PostRequest) build;
        UploadOssApi uploadOssApi = new UploadOssApi();
        uploadOssApi.setFiles(imageFiles);
        request.api(uploadOssApi);
        request.request(new OnUpdateListener<HttpData<UploadOssBean>>() {
            @Override
            public void onStart(Call call) {
                // onStart and onEnd mark the start and end of the call, showing and hiding a
                // loading state.
                showDialog();
            }

            @Override
            public void onEnd(Call call) {
                hideDialog();
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSucceed(HttpData<UploadOssBean> result) {
                // Cleared first so a repeated upload does not stack photos left from an earlier
                // attempt.
                oamPhotos.clear();
                StringBuffer faceImagesBuf = new StringBuffer();
                if (result == null || result.getData() == null || result.getData().getImages() == null) {
                    ReportForRepairActivity.this.toast("上传失败");
                    return;
                }
                List<String> faceImages = result.getData().getImages();
                // Each returned address becomes one photo entry; two addresses give two entries.
                // The repair is submitted even when the list is empty.
                if (faceImages.size() > 0) {
                    for (int i = 0; i < faceImages.size(); i++) {
                        faceImagesBuf.append(faceImages.get(i) + ",");
                        oamPhotos.add(new ToRepairApi.RepairOamPhotoModelList(faceImages.get(i)));
                    }
                }
                submitRepair();
            }

            @Override
            public void onFail(Exception e) {
                // A failed upload only shows a toast and never calls submitRepair, so no repair is
                // sent.
                ReportForRepairActivity.this.toast("上传失败");
            }
        });
    }
}
