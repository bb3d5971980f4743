/*
 * Carries a list of File objects for /aliyun/upload and declares a JSON body type. The setter
 * stores the list reference as it is given and returns this instance.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestType;
import com.hjq.http.config.IRequestApi;

import java.io.File;
import java.util.List;

public class UploadOssApi implements IRequestApi, IRequestType {

    public List<File> files;

    public UploadOssApi setFiles(List<File> files) {
        this.files = files;
        return this;
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        return "/aliyun/upload";
    }
}
