/*
 * Stacks a full-size VideoView under a top bar holding a white back text and a title, on a black
 * background. The host sets the source and title, calls start, and forwards its own pause, resume
 * and destroy callbacks. The playing flag links these calls: start and taps set it, onDestroy
 * clears it, and onResume restarts only while it is set, seeking back to the position onPause
 * saved. Taps toggle playback only after setGestureEnabled(true), and the back text only forwards
 * to the OnGoBackListener.
 */
package com.daldebex.usergochoose.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Locale;

/**
 * 视频播放控件：视频画面，顶部返回按钮和标题；开启手势后单击画面暂停或继续播放
 */
public final class PlayerView extends FrameLayout {

    /** 返回按钮的监听 */
    public interface OnGoBackListener {
        void onClickGoBack(PlayerView view);
    }

    private final VideoView videoView;
    private final TextView titleView;
    /**
     * May stay null; the back click then does nothing.
     */
    private OnGoBackListener goBackListener;
    private boolean gestureEnabled;
    /** 暂停时记下的播放位置，恢复时从这里继续 */
    private int pausedPosition;
    private boolean playing;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView backView = new TextView(context);
        backView.setText("返回");
        backView.setTextColor(Color.WHITE);
        backView.setPadding(padding, padding, padding, padding);
        backView.setOnClickListener(v -> {
            if (goBackListener != null) {
                goBackListener.onClickGoBack(this);
            }
        });
        topLayout.addView(backView);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16);
        topLayout.addView(titleView);
        // Added after the VideoView so the bar is drawn on top of the picture.
        addView(topLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setVideoTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setVideoSource(String path) {
        videoView.setVideoPath(path);
    }

    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }

    public void setOnGoBackListener(OnGoBackListener listener) {
        goBackListener = listener;
    }

    /**
     * 开始播放
     */
    public void start() {
        videoView.start();
        // Remembers that playback was wanted, so onResume can restart after the host returns.
        playing = true;
    }

    /**
     * 宿主暂停：记下位置并暂停
     */
    public void onPause() {
        // Read before pausing so onResume can seek back to this millisecond position; playing is
        // left unchanged, which is what lets onResume restart.
        pausedPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    /**
     * 宿主恢复：之前在播放则从记下的位置继续
     */
    public void onResume() {
        if (playing) {
            videoView.seekTo(pausedPosition);
            videoView.start();
        }
    }

    /**
     * 宿主销毁：停止播放并释放
     */
    public void onDestroy() {
        // Cleared first so that a later onResume does not call start on the stopped video.
        playing = false;
        videoView.stopPlayback();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With gestures off, touches get the default FrameLayout handling.
        if (!gestureEnabled) {
            return super.onTouchEvent(event);
        }
        // Only the finger lifting toggles playback; returning true below also consumes the DOWN,
        // which is what makes the UP arrive here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (videoView.isPlaying()) {
                videoView.pause();
                playing = false;
            } else {
                videoView.start();
                playing = true;
            }
        }
        return true;
    }

    /**
     * 毫秒转为 "分:秒"，满一小时为 "时:分:秒"
     */
    public static String formatTime(int time) {
        // Whole seconds, truncated: 3,725,999 ms gives 3725 s, which is 1 h, 2 min and 5 s and
        // prints as "1:02:05".
        int totalSeconds = time / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        // Under an hour the minutes are zero-padded too, e.g. 65,000 ms prints as "01:05".
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
