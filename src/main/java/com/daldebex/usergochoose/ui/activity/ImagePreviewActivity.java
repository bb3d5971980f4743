/*
 * Full-screen image viewer: start packs a list of paths or URLs and a start index into the intent,
 * and initData reads them back, fills a ViewPager and keeps a "current/total" indicator in step as
 * pages change.
 */
package com.daldebex.usergochoose.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.common.MyActivity;

import java.util.ArrayList;
import java.util.List;

import app.imagepager.UrlPagerAdapter;

/**
 *    desc   : 查看大图（本地路径或网址），左右滑动切换，点击图片关闭
 */
public final class ImagePreviewActivity extends MyActivity implements ViewPager.OnPageChangeListener {

    /**
     * Extra keys shared by start and initData; both sides must use the same strings.
     */
    private static final String INTENT_KEY_IN_IMAGE_LIST = "picture";
    private static final String INTENT_KEY_IN_IMAGE_INDEX = "index";

    public static void start(Context context, String url) {
        // Wraps a single address so it opens at index 0.
        ArrayList<String> images = new ArrayList<>(1);
        images.add(url);
        start(context, images, 0);
    }

    @DebugLog
    public static void start(Context context, List<String> urls, int index) {
        // A null or empty list opens nothing.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST, new ArrayList<>(urls));
        // Clamps the index into the list: with 3 URLs, 7 becomes 2 and -1 becomes 0.
        intent.putExtra(INTENT_KEY_IN_IMAGE_INDEX, Math.max(0, Math.min(index, urls.size() - 1)));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ViewPager mViewPager;
    private TextView mIndicatorView;
    private List<String> mImages;

    @Override
    protected int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mViewPager = findViewById(R.id.vp_image_preview_pager);
        mIndicatorView = findViewById(R.id.tv_image_preview_indicator);
    }

    @Override
    protected void initData() {
        mImages = getIntent().getStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST);
        if (mImages == null || mImages.isEmpty()) {
            // Closes at once if the intent carries no images, so the rest of the screen never sees
            // an empty list.
            finish();
            return;
        }
        mViewPager.setAdapter(new UrlPagerAdapter(this, mImages));
        mViewPager.addOnPageChangeListener(this);
        int index = getInt(INTENT_KEY_IN_IMAGE_INDEX);
        mViewPager.setCurrentItem(index);
        // 只有一张时不显示页码
        mIndicatorView.setVisibility(mImages.size() > 1 ? View.VISIBLE : View.GONE);
        // Called directly because setting the current item to the page already shown, such as 0,
        // fires no page change and the indicator would stay blank.
        onPageSelected(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Shows a one-based position: the second of five pages reads "2/5".
        mIndicatorView.setText((position + 1) + "/" + mImages.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    protected void onDestroy() {
        mViewPager.removeOnPageChangeListener(this);
        super.onDestroy();
    }
}
