/*
 * Receives photos from CameraActivity for a HelmetReturnActivity, compresses each one, shows and
 * records it on that activity, then starts its upload at once.
 */
package com.daldebex.usergochoose.ui.activity;

import app.http.glide.ImageLoader;
import app.share.ImageCompressor;

import java.io.File;

// 实现 OnCameraListener 接口回调图片数据
public class ImageCallback
        implements CameraActivity.OnCameraListener {

    public final HelmetReturnActivity hostActivity; // 所属Activity

    // 构造函数中绑定主Activity实例
    public ImageCallback(HelmetReturnActivity activity) {
        this.hostActivity = activity; // 注入实例
    }

    /**
     * 当照片拍摄完成时回调处理 UI 更新
     *
     */
    @Override
    public void onCaptured(File file) {
        // 压缩图片，原图随后删除，预览和上传都用压缩后的文件
        File file1 = ImageCompressor.compressToFile(file.getPath());
        // A failed compression returns early, so nothing is stored or uploaded and the original
        // photo is kept.
        if (file1 == null) {
            return;
        }
        // 保存拍摄图片路径
        HelmetReturnActivity.setImagePath(hostActivity, file1.getPath());
        // 加载图片到 UI
        ImageLoader.load(hostActivity, HelmetReturnActivity.getImagePath(hostActivity), HelmetReturnActivity.getPhotoView(hostActivity));
        // 清理文件列表
        HelmetReturnActivity.getImageFiles(hostActivity).clear();
        // The list is cleared first so only the newest photo is uploaded.
        HelmetReturnActivity.getImageFiles(hostActivity).add(file1);
        // 删除原始文件
        file.delete();
        // 触发上传
        HelmetReturnActivity.triggerUpload(hostActivity);
    }
}
