/*
 * Pages a list of image URLs as zoomable PhotoView pages and closes the hosting activity when any
 * page is tapped. instantiateItem builds a view, registers this adapter as its click listener,
 * starts a GlideApp load of the URL and returns the view as the page key; destroyItem removes that
 * same view. The list is held by reference, so its size at each getCount call sets the page count.
 */
package app.imagepager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.daldebex.usergochoose.aop.SingleClick;

import com.daldebex.usergochoose.http.glide.GlideApp;

import java.util.List;

/**
 * 图片浏览适配器
 */
public final class UrlPagerAdapter extends PagerAdapter implements View.OnClickListener {

    public final List<String> urls;
    public final Activity activity;

    public UrlPagerAdapter(Activity activity, List<String> urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity);
        photoView.setOnClickListener(this);

        // 加载和显示图片
        GlideApp.with(container.getContext()).load(urls.get(position)).into(photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Skips finish() when the activity is already finishing, as after an earlier tap.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
