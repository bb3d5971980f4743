/*
 * Image view that shows a prompt image from a resource id and keeps that id so it can be read
 * back.
 */
package com.daldebex.usergochoose.cllc.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 动作提示动图
 */
public class LFGifView extends AppCompatImageView {

    /**
     * 0 until setMovieResource is called.
     */
    private int movieResource;

    public LFGifView(Context context) {
        super(context);
    }

    public LFGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 显示该动作的提示图 */
    public void setMovieResource(int resId) {
        movieResource = resId;
        setImageResource(resId);
    }

    public int getMovieResource() {
        return movieResource;
    }
}
