/*
 * Builds a bottom-sliding dialog with three actions: saving a bundled drawable to the photo album,
 * opening the customer service screen, and closing. The constructor inflates dialog_contact, looks
 * up the three views and registers them all with setOnClickListener. onClick then dispatches by
 * comparing the clicked view against those fields. A caller may set shareText through
 * setElectrombileNumber before the service action, which forwards it to
 * CustomerServiceCenterActivity.
 */
package app.ui.dialog;

import com.blankj.utilcode.util.ImageUtils;
import com.hjq.toast.ToastUtils;
import com.hjq.base.action.AnimAction;
import com.hjq.base.BaseDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;
import com.daldebex.usergochoose.ui.activity.CustomerServiceCenterActivity;


/**
 * 保存图片对话框
 */
public final class ContactDialog extends BaseDialog.Builder<ContactDialog> {

    /**
     * Empty default keeps it non-null unless setElectrombileNumber is passed null.
     */
    public String shareText = "";

    public final TextView saveView;
    public final TextView serviceView;
    public final ImageView closeView;

    public ContactDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_contact);
        setAnimStyle(AnimAction.ANIM_BOTTOM);
        this.saveView = (TextView) findViewById(R.id.save_view);
        this.serviceView = (TextView) findViewById(R.id.service_view);
        this.closeView = (ImageView) findViewById(R.id.img_close);
        setOnClickListener(saveView,serviceView,closeView);
    }

    public ContactDialog setElectrombileNumber(String content){
        shareText = content;
        return this;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        if(v == saveView) {
            // The drawable is first turned into a Bitmap because save2Album works on bitmaps; it
            // is then written as JPEG.
            Bitmap bmp = ImageUtils.drawable2Bitmap(getResources().getDrawable(R.drawable.bg_wechat));
            ImageUtils.save2Album(bmp, Bitmap.CompressFormat.JPEG,true);
            ToastUtils.show("保存成功，请到相册查看");
        }else if(v == serviceView) {
            // Dismissing before starting the activity means the dialog is already closing when the
            // service screen opens.
            dismiss();
            // shareText goes on to the customer service screen, empty if setElectrombileNumber was never
            // called.
            CustomerServiceCenterActivity.start(getActivity(),"https://h5.app.example/clientH5/index.html#/pages/question/question",shareText);
        }else if(v == closeView) {
            dismiss();
        }
    }
}
