/*
 * A final request for /upgradeRecode/findByVersion that carries an app type and a version name.
 * Both are strings set through chained setters.
 */
package com.daldebex.usergochoose.http.request;

import com.hjq.http.config.IRequestApi;

public final class UpDateAppApi implements IRequestApi {

    public String appType;

    public String versionName;

    public UpDateAppApi setAppType(String appType) {
        this.appType = appType;
        return this;
    }

    public UpDateAppApi setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    @Override
    public String getApi() {
        return "/upgradeRecode/findByVersion";
    }
}
