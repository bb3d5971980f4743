package app.ui.dialog;

import com.daldebex.usergochoose.http.response.AdvertisementBean;

import g.o.b.e_2;

/**
 * 广告点击监听
 */
public interface AdvertClickListener {

    /**
     * 广告点击事件
     */
    void onAdvertClick(e_2 dialog, AdvertisementBean.AdvertListBean data);

}
