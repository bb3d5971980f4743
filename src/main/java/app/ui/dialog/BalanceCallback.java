/*
 * Handles the balance reply for a RechargeDialog. It compares the balance with the dialog's
 * amount, colors the balance text, records whether the balance suffices, and starts payment at
 * once when its BalanceCheckTask came from an event refresh (type 2).
 */
package app.ui.dialog;

import com.hjq.toast.ToastUtils;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.response.MoneyBean;

import com.daldebex.usergochoose.http.model.HttpCallback;

public class BalanceCallback extends HttpCallback<HttpData<MoneyBean>> {
    public final BalanceCheckTask task;

    public BalanceCallback(BalanceCheckTask task, Activity activity) {
        super(activity);
        this.task=task;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSucceed(HttpData<MoneyBean> model) {
        super.onSucceed(model);
        MoneyBean bean = model.getData();
        double url = bean.getBalanceMoney();
        // TextUtils.isEmpty treats a null amount and an empty one alike, so nothing is parsed or
        // updated before setAmount has run.
        if(TextUtils.isEmpty(RechargeDialog.getAmount(task.dialog))){
            ToastUtils.show("未获取到总金额，请联系管理人员~");
            return;
        }
        // Equal values count as enough. A non-numeric amount makes parseDouble throw
        // NumberFormatException.
        if(url>=Double.parseDouble(RechargeDialog.getAmount(task.dialog))){
            RechargeDialog.getBalanceText(task.dialog).setTextColor(task.dialog.getResources().getColor(R.color.black_444));
            RechargeDialog.setBalanceEnough(task.dialog, true);
            if(task.dialogType==2){//由事件触发的刷新
                if(url>=Double.parseDouble(RechargeDialog.getAmount(task.dialog))){
                    RechargeDialog.startPay(task.dialog);
                }
            }
        }else {
            RechargeDialog.getBalanceText(task.dialog).setTextColor(task.dialog.getResources().getColor(R.color.red));
            RechargeDialog.setBalanceEnough(task.dialog, false);
        }
        // Runs in both branches. A balance of 30.0 shows as "30.0元" because the double is
        // concatenated directly.
        RechargeDialog.getBalanceText(task.dialog).setText(url+"元");
    }
}
