/*
 * A full-screen video player. start puts a URL or path and a title into the intent extras "video"
 * and "title", and initData reads them back into the PlayerView and starts playback. Pause, resume
 * and destroy are passed on to the player, and the player's back button acts as the system back.
 * The status bar config hides the system bars.
 */
package com.daldebex.usergochoose.ui.activity;

import com.gyf.immersionbar.ImmersionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gyf.immersionbar.BarHide;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.widget.PlayerView;

import app.hint.Checkable;

import java.io.File;

/**
 * desc   : 视频播放
 */
public final class VideoPlayActivity extends MyActivity implements Checkable, PlayerView.OnGoBackListener {

    private PlayerView playerView;

    @Override
    public int getLayoutId() {
        return R.layout.user_ac_video_play_layout2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        playerView = findViewById(R.id.video_player);
        // 监听返回按钮
        playerView.setOnGoBackListener(this);
        // Lets gestures on the player view control playback.
        playerView.setGestureEnabled(true);
    }

    @Override
    public void initData() {
        playerView.setVideoTitle(getString("title"));
        playerView.setVideoSource(getString("video"));
        playerView.start();
    }

    @Override
    public ImmersionBar createStatusBarConfig() {
        ImmersionBar statusBarConfig = super.createStatusBarConfig();
        statusBarConfig.hideBar(BarHide.FLAG_HIDE_BAR);
        return statusBarConfig;
    }

    @Override
    public void onPause() {
        playerView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        playerView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The player is released before the base activity's own teardown runs.
        playerView.onDestroy();
        super.onDestroy();
    }

    /**
     * {@link PlayerView.OnGoBackListener}
     */
    @Override
    public void onClickGoBack(PlayerView view) {
        onBackPressed();
    }

    /**
     * {@link Checkable}
     */
    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Only an existing regular file is played; a null file or a directory is ignored with no
     * feedback, and the file name becomes the title.
     */
    public static void startWithFile(Context context, File video) {
        if (video != null) {
            if (video.isFile()) {
                start(context, video.getPath(), video.getName());
            }
        }
    }

    @DebugLog
    public static void start(Context context, String url, String title) {
        // An empty or null URL returns without starting the activity.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("video", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
