package app.ui.dialog;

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
public final class SavePictureDialog extends BaseDialog.Builder<SavePictureDialog> {

    /**
     * Empty default keeps it non-null unless setShareText is passed null.
     */
    public String shareText = "";

    public final TextView saveView;
    public final TextView serviceView;
    public final ImageView closeView;

    public SavePictureDialog(Context context) {
        super(context);
        b(R.layout.dialog_contact);
        a(AnimAction.U);
        this.saveView = (TextView) findViewById(R.id.save_view);
        this.serviceView = (TextView) findViewById(R.id.service_view);
        this.closeView = (ImageView) findViewById(R.id.img_close);
        a(saveView,serviceView,closeView);
    }

    public SavePictureDialog setShareText(String content){
        shareText = content;
        return this;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        if(v == saveView) {
            // The source is always the fixed bg_wechat drawable; shareText plays no part in
            // saving.
            Bitmap bmp = g.f.a.a.e_2.a(getResources().getDrawable(R.drawable.bg_wechat));
            g.f.a.a.i_2.a(bmp, Bitmap.CompressFormat.JPEG,true);
            ToastUtils.a("保存成功，请到相册查看");
        }else if(v == serviceView) {
            b();
            // shareText goes on to the customer service screen, empty if setShareText was never
            // called.
            CustomerServiceCenterActivity.start(getActivity(),"https://h5.app.example/clientH5/index.html#/pages/question/question",shareText);
        }else if(v == closeView) {
            b();
        }
    }
}
