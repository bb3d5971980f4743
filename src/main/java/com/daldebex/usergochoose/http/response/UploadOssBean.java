/*
 * Upload response listing the resulting image addresses as strings.
 */
package com.daldebex.usergochoose.http.response;

import java.util.List;

/**
 * 图片上传结果：每个上传文件的访问地址
 */
public class UploadOssBean {
    public List<String> images;

    public List<String> getImages() {
        return images;
    }
}
