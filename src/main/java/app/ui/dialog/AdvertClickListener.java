package app.ui.dialog;

import com.hjq.base.BaseDialog;
import com.daldebex.usergochoose.http.response.AdvertisementBean;


/**
 * 广告点击监听
 */
public interface AdvertClickListener {

    /**
     * 广告点击事件
     */
    void onAdvertClick(BaseDialog dialog, AdvertisementBean.AdvertListBean data);

}
