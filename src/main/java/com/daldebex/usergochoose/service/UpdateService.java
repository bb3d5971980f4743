/*
 * Checks a server for a newer app version and, once the user agrees, downloads and opens the APK
 * through this started service. checkUpdate sends the installed version name and shows a dialog
 * that starts the service with the download URL as an extra. onStartCommand registers a
 * download-complete receiver and enqueues the file with DownloadManager under a fixed name in
 * public Downloads. When the receiver fires, openDownloadedApk hands the file to the package
 * installer. The service then stops itself, and onDestroy unregisters the receiver.
 */
package com.daldebex.usergochoose.service;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpCallback;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.UpDateAppApi;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;

import app.share.LogUtils2;
import app.ui.dialog.AppDialogListener;
import app.ui.dialog.AppUiDialog;
import app.util.view.AppInfo;
import okhttp3.Call;

import java.io.File;

@SuppressLint("NewApi")
public class UpdateService extends Service {
    /**
     * Id returned by enqueue; read back only on the pre-N install path.
     */
    public long downloadId;
    public DownloadManager downloadManager;
    /**
     * Static, so it holds the URL from the latest start command.
     */
    public static String downloadUrl = null;

    /**
     * 新版本信息（/upgradeRecode/findByVersion，已是最新时为空）
     */
    public static final class AppVersion {
        public String versionName;
        public int versionCode;
        public String content;
        public boolean forceUpdate;
        public String downloadUrl;
    }

    /**
     * 检查新版本：有新版本时询问，确认后由本服务下载并安装；检查失败不打扰用户
     */
    public static void checkUpdate(MyActivity activity) {
        // appType "2" 与刷脸接口的 client 一样表示安卓端
        EasyHttp.get(activity).api(new UpDateAppApi().setAppType("2").setVersionName(AppInfo.getVersionName()))
                .request(new HttpCallback<HttpData<AppVersion>>(activity) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<AppVersion> data) {
                        AppVersion version = data.getData();
                        // No data, no URL or a finishing activity ends the check without any
                        // dialog; a null data object means the server has no newer version.
                        if (version == null || TextUtils.isEmpty(version.downloadUrl) || activity.isFinishing()) {
                            return;
                        }
                        AppUiDialog dialog = new AppUiDialog(activity);
                        dialog.setTitle("发现新版本 " + version.versionName);
                        dialog.setMessage(version.content);
                        // A forced update gets a single button and cannot be cancelled; an
                        // optional one adds a 以后再说 button.
                        if (version.forceUpdate) {
                            dialog.showContent(false);
                            dialog.setLeftText("立即更新");
                            dialog.setCancelable(false);
                        } else {
                            dialog.showContent(true);
                            dialog.setConfirmText("以后再说");
                            dialog.setRightText("立即更新");
                        }
                        dialog.setListener(new AppDialogListener() {
                            @Override
                            public void onPositive(BaseDialog dialog) {
                            }

                            @Override
                            public void onNegative(BaseDialog dialog) {
                                // The download is started from the negative callback; the positive
                                // one does nothing.
                                activity.startService(new Intent(activity, UpdateService.class).putExtra("downloadUrl", version.downloadUrl));
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onFail(Exception e) {
                    }

                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }

    public void openDownloadedApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri downloadFileUri = null;
        // From N on, a file URI cannot be passed to another app. The fixed file is therefore
        // shared as a content URI from FileProvider, with the package name plus .provider as
        // authority, and read permission is granted on the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File imagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "qxcx.apk");
            LogUtils2.debug("UpdateService  imagePath",imagePath+"");
            downloadFileUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imagePath);
            LogUtils2.debug("UpdateService  下载完成","getUriForFile"+downloadFileUri);
            // 对APK临时赋予读取权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A service is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }else {
            // Before N, DownloadManager's own URI for downloadId is used, which needs
            // startDownload to have set both downloadManager and downloadId.
            downloadFileUri = downloadManager.getUriForDownloadedFile(downloadId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
        LogUtils2.debug("UpdateService  下载完成","startActivity");
        startActivity(intent);
        stopSelf();
    }

    public final void startDownload(String downloadUrl) {
        try {
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(downloadUrl));
            mRequest.setMimeType("application/vnd.android.package-archive");
            // The stale file is removed first so the new download lands under the same name that
            // openDownloadedApk builds its path from.
            File oldApk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "qxcx.apk");
            if (oldApk.exists()) {
                oldApk.delete();
            }
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"qxcx.apk");
            mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            mRequest.setTitle("下载新版本");
            downloadId = downloadManager.enqueue(mRequest);
        } catch (Exception e) {
            // Any failure while building or enqueueing the request ends the service without a
            // download.
            stopSelf();
        }
    }

    public BroadcastReceiver downloadReceiver;

    @Override
    public void onDestroy() {
        // A service destroyed before any start command has no receiver to unregister.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Only started with startService; binding returns no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Exceptions while reading the extra, such as from a null intent on restart, are swallowed
        // and leave downloadUrl as it was.
        try {
            downloadUrl = intent.getStringExtra("downloadUrl");
        } catch (Exception e) {

        }
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtils2.debug("UpdateService  下载完成","开始安装");
                openDownloadedApk();
                stopSelf();
            }
        };
        // The receiver is registered before the download is enqueued, so completion cannot arrive
        // before anyone listens.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        startDownload(downloadUrl);

        return super.onStartCommand(intent, flags, startId);
    }

}
