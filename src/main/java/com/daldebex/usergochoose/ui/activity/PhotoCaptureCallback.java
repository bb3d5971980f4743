/*
 * Receives the photo taken on the camera screen and feeds it into PhotoReturnCarActivity. It
 * stores the raw path, replaces the activity's file list with a single compressed copy, deletes
 * the raw file and starts the upload. If compression returns null, the list stays empty and no
 * upload starts.
 */
package com.daldebex.usergochoose.ui.activity;

import app.share.ImageCompressor;

import java.io.File;

/**
 * 拍照回调处理类
 */
public class PhotoCaptureCallback implements CameraActivity.OnCameraListener {

    public final PhotoReturnCarActivity activity;

    public PhotoCaptureCallback(PhotoReturnCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptured(File file) {
        // 获取图片路径
        activity.photoPath = file.getPath();

        // 清空照片文件列表
        activity.photoFiles.clear();

        // 压缩图片
        File compressedFile = ImageCompressor.compressToFile(activity.photoPath);
        // A null result also leaves the raw capture on disk, because the delete below is skipped.
        if (compressedFile == null) {
            return;
        }
        activity.photoFiles.add(compressedFile);

        // 删除原始文件
        file.delete();

        // 开始上传
        activity.uploadImage();
    }

    @Override
    public void onCancel() {
        CameraActivity.OnCameraListener.super.onCancel();
    }
}
