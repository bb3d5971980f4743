/*
 * A test screen that pops up one variant of the app's dialogs for each button press. initData
 * wires thirteen buttons to this activity's onClick. onClick builds the matching dialog builder,
 * configures it and calls show once after the switch, except for one button that only shows a
 * toast. No state is kept between clicks, so each press creates a fresh builder.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseDialog;
import android.os.Bundle;
import android.view.View;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;

import app.ui.dialog.AppDialogListener;
import app.ui.dialog.AppRidingDialog;
import app.ui.dialog.AppUiDialog;
import app.ui.dialog.BalanceDialog;
import app.ui.dialog.BlacklistDialog;
import app.ui.dialog.CountdownController;

public class Dialog2Activity extends MyActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_dialog2;
    }

    @Override
    public void initView(Bundle bundle) {

    }

    @Override
    public void initData() {
        // Every id registered here has a matching case in onClick, so a button left out of this
        // list never reaches onClick.
        setOnClickListener(R.id.btn_dialog2_save_amount, R.id.btn_dialog2_not_enough_amount, R.id.btn_dialog2_no_ebike, R.id.btn_dialog2_time_out_3, R.id.btn_dialog2_time_out_1, R.id.btn_dialog2_low_temp, R.id.btn_dialog2_blacklist, R.id.btn_dialog2_no_blacklist, R.id.btn_dialog2_wrong_state, R.id.btn_dialog2_countdown_ride, R.id.btn_dialog2_countdown_reserve, R.id.btn_dialog2_return_failed, R.id.btn_dialog2_deposit_return);
    }

    @Override
    public void onClick(View v) {
        // Starts as null; each case either assigns a builder or returns, so the show call after
        // the switch is never reached with null.
        BaseDialog.Builder dialogBuilder = null;
        switch (v.getId()) {
            case R.id.btn_dialog2_save_amount:
                // The three balance cases differ only in the int argument; each passes an amount
                // of 0.00.
                dialogBuilder = new BalanceDialog(this, 3, 0.00);
                break;
            case R.id.btn_dialog2_not_enough_amount:
                dialogBuilder = new BalanceDialog(this, 6, 0.00);
                break;
            case R.id.btn_dialog2_no_ebike:
                dialogBuilder = new BalanceDialog(this, 5, 0.00);
                break;
            case R.id.btn_dialog2_time_out_3:
                // Each riding case keeps a typed local for its setters and stores the same object
                // in dialogBuilder, which the shared show call displays after the switch.
                AppRidingDialog ridingDialog = new AppRidingDialog(this);
                dialogBuilder = ridingDialog;
                ridingDialog.setLimitAmount("5");
                ridingDialog.setState(3);
                break;
            case R.id.btn_dialog2_time_out_1:
                // Unlike the cases passing states 3 and 5, this one sets no limit amount.
                AppRidingDialog ridingDialog1 = new AppRidingDialog(this);
                dialogBuilder = ridingDialog1;
                ridingDialog1.setState(4);
                break;
            case R.id.btn_dialog2_low_temp:
                AppRidingDialog ridingDialog2 = new AppRidingDialog(this);
                dialogBuilder = ridingDialog2;
                ridingDialog2.setLimitAmount("5");
                ridingDialog2.setState(5);
                break;
            case R.id.btn_dialog2_blacklist:
                // The blacklisted case passes 1 with a date string, while the non-blacklisted case
                // below passes 0 with an empty string.
                dialogBuilder = new BlacklistDialog(this, 1, "2021-5-5");
                break;
            case R.id.btn_dialog2_no_blacklist:
                dialogBuilder = new BlacklistDialog(this, 0, "");
                break;
            case R.id.btn_dialog2_wrong_state:
                // Returns early, so no dialog is built or shown for this button.
                toast("黑名单只有两种状态");
                return;
            case R.id.btn_dialog2_countdown_ride:
                CountdownController countdownController = new CountdownController(this);
                dialogBuilder = countdownController;
                // Only this countdown type also gets setText("1"); the reserve case below sets a
                // type but no text.
                countdownController.setType(2);
                countdownController.setText("1");
                break;
            case R.id.btn_dialog2_countdown_reserve:
                CountdownController countdownController1 = new CountdownController(this);
                dialogBuilder = countdownController1;
                countdownController1.setType(1);
                break;
            case R.id.btn_dialog2_return_failed:
                AppUiDialog uiDialog = new AppUiDialog(this);
                dialogBuilder = uiDialog;
                uiDialog.setTitleVisible(false);
                // The title is hidden, so the icon shows in its place.
                uiDialog.setIconResource(R.drawable.ic_warming);
                uiDialog.styleMessage();
                uiDialog.setMessage("还车失败");
                uiDialog.showContent(true);
                // Both callbacks only show a toast through the outer activity reference.
                uiDialog.setListener(new AppDialogListener() {
                    @Override
                    public void onPositive(BaseDialog dialog) {
                        Dialog2Activity.this.toast("取消");
                    }

                    @Override
                    public void onNegative(BaseDialog dialog) {
                        Dialog2Activity.this.toast("确定");
                    }
                });
                break;
            case R.id.btn_dialog2_deposit_return:
                AppUiDialog uiDialog1 = new AppUiDialog(this);
                dialogBuilder = uiDialog1;
                uiDialog1.setMessage("如果押金退回，充值赠送部分金额将归零，也将影响您的正常用车。资金将在1-3个工作日原路退回。");
                // All of these setters run before the shared show call at the end of onClick, so
                // the dialog appears with this configuration already applied.
                uiDialog1.showSuccessState();
                uiDialog1.showContent(true);
                uiDialog1.setConfirmText("继续退押金");
                uiDialog1.setRightText("我还要用车");
                // The title shows here, unlike in the return-failed dialog.
                uiDialog1.setTitleVisible(true);
                uiDialog1.setTitle("亲爱的骑士：");
                uiDialog1.setListener(new AppDialogListener() {
                    @Override
                    public void onPositive(BaseDialog dialog) {
                        Dialog2Activity.this.toast("取消");
                    }

                    @Override
                    public void onNegative(BaseDialog dialog) {
                        Dialog2Activity.this.toast("确定");
                    }
                });
                break;
            default:
                // Any id outside the registered set returns here without building a dialog.
                return;
        }
        // The single place where every configured dialog from the cases above is shown.
        dialogBuilder.show();
    }
}
