/*
 * Builds a dialog that shows a looping, gallery-style advert banner with a close icon. Callers
 * construct it, may set a listener, then pass an advert list that sets up the adapter, indicator,
 * timing and tap handling. Tapping a slide dismisses the dialog, then takes the advert at that
 * position from the list given to the adapter and passes it, with the dialog, to the listener if
 * one is set.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.http.response.AdvertisementBean;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import app.ui.adapter.AdvertBannerAdapter;

import java.util.List;

public final class CouponBannerDialog extends BaseDialog.Builder<CouponBannerDialog> {

   public Context context;
   public final Banner banner ;
    public final ImageView closeButton;
   public AdvertClickListener listener;
   public CouponBannerDialog(Context context) {
        super(context);

        setContentView(R.layout.dialog_coupons_banner);
        setAnimStyle(AnimAction.ANIM_SCALE);
        this.context =context;
        banner = (Banner) findViewById(R.id.banner);
        closeButton = (ImageView) findViewById(R.id.iv_close_bt);
        // Registers the close icon with the builder so its taps reach onClick below.
        setOnClickListener(closeButton);
    }

    public CouponBannerDialog setListener(AdvertClickListener listener2) {
        this.listener = listener2;
        return this;
    }

    /**
     * 初始化 Banner
     */
    public final void initBanner(final List<AdvertisementBean.AdvertListBean> advertList) {
        banner.setAdapter(new AdvertBannerAdapter(advertList,context),true);
        banner.setIndicator(new CircleIndicator(context));
        // 6000 ms, so each slide stays for six seconds.
        banner.setLoopTime(6000);
        banner.setBannerGalleryEffect(30, 10);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                dismiss();
                AdvertisementBean.AdvertListBean bean = advertList.get(position);
                if (listener != null){
                    listener.onAdvertClick(getDialog(),bean);
                }
            }
        });
    }

    /**
     * Each call builds a new adapter and registers a new tap handler over the given list.
     */
    public CouponBannerDialog setAdvertList(List<AdvertisementBean.AdvertListBean>list){
        initBanner(list);
        return this;
    }
    @SingleClick
    @Override
    public void onClick(View v) {
        // Only the close icon dismisses here; taps from other views are ignored.
        if (v == closeButton){
            dismiss();
        }
    }
}
