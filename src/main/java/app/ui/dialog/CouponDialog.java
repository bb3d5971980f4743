/*
 * Shows a list of coupons in a scaling dialog that closes only through its close or confirm
 * buttons, since touches outside are ignored. setCoupons hands the list to a CouponAdapter bound
 * to the RecyclerView. The list's first layout triggers onLayoutChange, which unregisters itself
 * and posts run. run then caps the list at half the screen height or returns it to wrap_content.
 */
package app.ui.dialog;

import com.hjq.base.action.AnimAction;
import com.hjq.base.BaseDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.response.HomeCouponBean;


import java.util.List;

/**
 * 优惠券弹窗
 */
public final class CouponDialog extends BaseDialog.Builder<CouponDialog>
                                implements View.OnLayoutChangeListener,
                                           Runnable {

    public final RecyclerView recyclerView;
    public final ImageView closeView;
    public final ImageView confirmView;
    public final CouponAdapter adapter;

    public CouponDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_coupon_list);
        setAnimStyle(AnimAction.ANIM_SCALE);
        setCanceledOnTouchOutside(false);

        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        closeView = (ImageView) findViewById(R.id.img_close);
        confirmView = (ImageView) findViewById(R.id.confirm_view);
        setOnClickListener(R.id.img_close, R.id.confirm_view);

        this.adapter = new CouponAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnLayoutChangeListener(this);
    }

    public CouponDialog setCoupons(List<HomeCouponBean> datas){
        adapter.setData(datas);
        return this;
    }

    /**
     * 获取屏幕的高度
     */
    public final int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == R.id.img_close || viewId == R.id.confirm_view) {
            dismiss();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing the listener first makes the capping run once; otherwise the setLayoutParams
        // call in run could re-layout the list and fire this callback again.
        recyclerView.removeOnLayoutChangeListener(this);
        post(this);
    }

    @Override
    public void run() {
        // 如果控件的高度超过屏幕高度的 1/2，则将控件的高度设置为屏幕高度的 1/2
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Example: on a 2000 px tall screen maxHeight is 1000, so a list laid out at 1400 px is
        // pinned to 1000 and one at 600 px goes back to wrap_content. The early returns skip
        // setLayoutParams when the height already matches.
        int maxHeight = getScreenHeight() / 2;
        if (recyclerView.getHeight() > maxHeight) {
            if (layoutParams.height != maxHeight) {
                layoutParams.height = maxHeight;
            } else {
                return;
            }
        } else {
            if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                return;
            }
        }
        recyclerView.setLayoutParams(layoutParams);
    }
}
