/*
 * Places phone calls from an Activity. showCallDialog shows a one-item menu labelled with the
 * number, and choosing it calls callPhone, which dials only once the CALL_PHONE permission is
 * granted. A null or empty number falls back to a fixed service number, both in the label and in
 * the call. callServicePhone and dialPhone both open that same dialog.
 */
package app.share;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.dialog.MenuDialog;
import app.ui.dialog.OnItemSelectListener;

import com.hjq.base.BaseDialog;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtils {

    public static void callServicePhone(final Activity activity) {
        showCallDialog(activity,"400 123 4567");
    }

    /**
     * 拨号
     * @param phone 为空时拨打客服电话
     */
    public static void callPhone(final Activity context, String phone) {
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
        // Without the permission nothing is dialed. If the system says a rationale should be
        // shown, the user gets a toast and is sent to this app's settings page. Otherwise the
        // permission is requested with code 100.
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CALL_PHONE)){
                Toast.makeText(context, "请授权！", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package",context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);
            }else {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, 100);
            }
        }else { //有权限，直接拨号
            if (TextUtils.isEmpty(phone)){
                com.blankj.utilcode.util.PhoneUtils.call("400 123 4567");
            }else{
                com.blankj.utilcode.util.PhoneUtils.call(phone);
            }
        }
    }
    public static void dialPhone(final Activity activity, final String phone){
        PhoneUtils.showCallDialog(activity,phone);
    }
    public static void showCallDialog(final Activity activity, final String phone){
        List<String> phones = new ArrayList<>();
        phones.add(TextUtils.isEmpty(phone)?"呼叫 400 123 4567":"呼叫 "+phone);
        MenuDialog dialog = new MenuDialog(activity);
        dialog.setItems(phones);
        dialog.setItemListener(new OnItemSelectListener<String>() {
            @Override
            public void onDialogClick(BaseDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onItemSelected(BaseDialog dialog, int position, String data) {
                // Any exception from dialing, such as no app able to place the call, becomes a
                // toast instead of a crash.
                try {
                    PhoneUtils.callPhone(activity,phone);
                } catch (Exception e) {
                    ToastUtils.show("没找到电话拨打的地方");
                }
            }
        });
        dialog.show();
    }



}
