// Stands in for the Fuiou pay SDK's screen tracker (com.fuiou.pay.utils.ActivityManager): shows the
// SDK's loading dialog over the screen that started the payment.
package com.fuiou.pay.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.ui.progress.LoadingDialog;

public final class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private LoadingDialog dialog;

    private ActivityManager() {}

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void showDialog() {
        Activity activity = currentActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null || dialog.getOwnerActivity() != activity) {
            dialog = new LoadingDialog(activity);
            dialog.setOwnerActivity(activity);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
