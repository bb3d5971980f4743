/*
 * Supplies a ViewPager with one image page per drawable resource id. For each page, a new
 * ImageView is filled by Glide with the resource, center-cropped, showing a 10%-size thumbnail
 * first and caching on disk. The view itself is returned as the page key, so isViewFromObject
 * compares by identity and destroyItem simply removes that view. The page count is the array
 * length, so the array must be non-null.
 */
package app.imagepager;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class ResourcePagerAdapter extends PagerAdapter {

    /**
     * Index i of this array backs page i; it is read on every getCount and instantiateItem call.
     */
    public int[] resIds;
    public Context context;

    /**
     * @param context        上下文对象
     * @param resId          资源 id
     */
    public ResourcePagerAdapter(Context context, int[] resId) {
        this.context = context;
        resIds = resId;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return resIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new AppCompatImageView(container.getContext());
        imageView.setPaddingRelative(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                container.getContext().getResources().getDisplayMetrics()));

        Glide.with(context).load(resIds[position]).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().thumbnail(0.1f).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
