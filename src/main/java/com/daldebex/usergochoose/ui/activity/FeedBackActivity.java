/*
 * Collects feedback text and photos, uploads the photos, then submits the feedback. addImage
 * compresses each picked photo and appends it to two index-aligned lists: imagePaths feeds the
 * grid and imageFiles feeds the upload. The grid's delete handler shrinks both lists at the same
 * index. Submitting needs at least three characters and one photo; uploadImages then posts the
 * files, stores the returned URLs and calls submitFeedback. The lists and adapter are created in
 * initData, before any handler can use them.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.http.request.PostRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.EasyHttp;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.model.HttpCallback;
import app.launcher.FeedBackCallback;
import app.ui.adapter.PhotoGridAdapter;
import app.share.ImageCompressor;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.FeedBackApi;
import com.daldebex.usergochoose.http.request.UploadOssApi;
import com.daldebex.usergochoose.http.response.UploadOssBean;
import com.daldebex.usergochoose.widget.LinesEditView;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FeedBackActivity
  extends MyActivity
{


    public RecyclerView imageRecycler;
    public LinesEditView contentEdit;
    public TextView submitButton;
    /**
     * Paths shown in the grid; index i here matches index i in imageFiles.
     */
    public List<String> imagePaths;
    /**
     * Replaced by the URLs from the upload response and sent along with the feedback.
     */
    public List<String> uploadedUrls;
    public PhotoGridAdapter imageAdapter;
    public List<File> imageFiles;

    public final void submitFeedback(){

        // The screen closes only when the response data is true; otherwise it stays open with the
        // text and photos kept.
        HttpCallback<HttpData<Boolean>> httpListener = new HttpCallback<HttpData<Boolean>>(this) {
            @Override
            public void onSucceed(HttpData<Boolean>  result) {
                super.onSucceed(result);
                if(result.getData()) {
                    toast(result.getMessage());
                    FeedBackActivity.this.finish();
                }
            }

        };
        BaseRequest requestApi = EasyHttp.post(this);
        // Source is fixed at 1 for feedback sent from this screen.
        requestApi.api(new FeedBackApi()
                .setContent(contentEdit.getContentText())
                .setImgUrls(uploadedUrls)
                .setSource(1)
                );
        ((PostRequest) requestApi).request(httpListener);
    }
    public final void uploadImages(){
        BaseRequest requestApi = EasyHttp.post(this);
        // The upload goes to the application host URL with "/upload-api" appended.
        requestApi.server(com.daldebex.usergochoose.common.MyApplication.getHostUrl() + "/upload-api");
        requestApi.api(new UploadOssApi()
                .setFiles(imageFiles)
                );
        ((PostRequest) requestApi).request(new OnUpdateListener<HttpData<UploadOssBean>>() {

                    @Override
                    public void onStart(Call call) {
                        // The progress dialog covers the whole upload and is hidden in onEnd.
                        FeedBackActivity.this.showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        FeedBackActivity.this.hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<UploadOssBean> result) {
                        uploadedUrls.clear();
                        uploadedUrls= result.getData().getImages();
                        // Feedback is sent only after the upload succeeds, so it carries the
                        // server's URLs; a failed upload shows a toast and sends nothing.
                        submitFeedback();
                    }

                    @Override
                    public void onFail(Exception e) {
                        FeedBackActivity.this.toast("上传失败");
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                })

        ;
    }
    public void addImage(List<String> results){

        // Only the first selected path is used; if compression returns null, nothing is added.
        File file = ImageCompressor.compressToFile(results.get(0));
        if (file == null) {
            return;
        }
        imagePaths.add(file.getPath());
        imageAdapter.setData(imagePaths);
        // Appended in step with imagePaths so the two lists stay index-aligned.
        imageFiles.add(file);

    }
    @Override
    public int getLayoutId() {
        return R.layout.feed_back_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        imageRecycler= findViewById(R.id.image_recycler);
        contentEdit  =  findViewById(R.id.edit_content);
        submitButton = findViewById(R.id.tv_commit);
        setOnClickListener(submitButton);
    }

    @Override
    public void onClick(View v) {

        if(v==submitButton){
               // Counts characters, so "ok" (2) is rejected and "hi!" (3) passes.
               if(contentEdit.getContentText().length()<3){
                 toast("描述不能少于3个文字");
                 return;
               }
               if(imagePaths.size()>0){
                   uploadImages();
               }else{
                   toast("请上传一张图片，以方便我们为您审核~");
                   return;
               }
        }

    }

    @Override
    public void initData() {
        imagePaths =new ArrayList<>();
        uploadedUrls=new ArrayList<>();
        imageFiles= new ArrayList<>();
        // Four columns; with two photos, cells 0 and 1 show the photos and cell 2 is the add cell.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false);
        imageRecycler.setLayoutManager(manager);
        imageRecycler.setHasFixedSize(true);
        imageRecycler.setAdapter(imageAdapter = new PhotoGridAdapter(getActivity()));
        imageAdapter.setPlaceholderRes(R.drawable.add_icon);

        imageAdapter.setDeleteClickListener((view, position, data) -> {
            // The cell after the last image is the add button
            if(position==imageAdapter.data.size()){
                // The picker is limited to one image, and its result goes to a FeedBackCallback
                // bound to this activity.
                ImageSelectActivity.start(this,1, new FeedBackCallback(this));
            }else{
                ImagePreviewActivity.start(getActivity(),data);
            }
        });
        imageAdapter.setItemClickListener((view, position) -> {

            // Removing the same position from both lists keeps paths and files paired; deleting
            // cell 1 of three drops the second path and the second file.
            imagePaths.remove(position);
            imageFiles.remove(position);
            imageAdapter.setData(imagePaths);
        });

    }



}
