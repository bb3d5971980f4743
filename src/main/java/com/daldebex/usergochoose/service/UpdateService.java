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

import androidx.core.content.FileProvider;

import app.share.LogUtils2;

import java.io.File;

@SuppressLint("NewApi")
public class UpdateService extends Service {
    public long downloadId;
    public DownloadManager downloadManager;
    public static String downloadUrl = null;

    public void openDownloadedApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri downloadFileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File imagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "qxcx.apk");
            LogUtils2.debug("UpdateService  imagePath",imagePath+"");
            downloadFileUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imagePath);
            LogUtils2.debug("UpdateService  下载完成","getUriForFile"+downloadFileUri);
            // 对APK临时赋予读取权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else {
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
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"qxcx.apk");
            mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            mRequest.setTitle("下载新版本");
            downloadId = downloadManager.enqueue(mRequest);
        } catch (Exception e) {
            stopSelf();
        }
    }

    public BroadcastReceiver downloadReceiver;

    @Override
    public void onDestroy() {
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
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
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        startDownload(downloadUrl);

        return super.onStartCommand(intent, flags, startId);
    }

}
