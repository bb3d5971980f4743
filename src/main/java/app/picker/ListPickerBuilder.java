/*
 * Builds a popup that lists items in a RecyclerView and reports the tapped row. The constructor
 * wires the content view, a StringPickerAdapter whose click listener is this builder, and an
 * arrow-shaped background. setItems replaces the adapter data. onItemClick dismisses the popup
 * when dismissOnPick is set and then forwards the position and item to the OnPickListener. Passing
 * a centered gravity also switches the popup to a scale animation.
 */
package app.picker;

import com.hjq.base.action.AnimAction;
import com.hjq.base.BasePopupWindow;
import com.hjq.base.BaseAdapter;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.view.ArrowPopupDrawable;


import java.util.Arrays;
import java.util.List;

public final class ListPickerBuilder extends BasePopupWindow.Builder<ListPickerBuilder> implements BaseAdapter.OnItemClickListener {

    public final StringPickerAdapter adapter;
    public OnPickListener listener;
    /**
     * Public flag with no setter here; when true, which is the default, a tap dismisses the popup
     * before the listener runs.
     */
    public boolean dismissOnPick = true;

    /**
     * 构造器
     */
    public ListPickerBuilder(Context context) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(recyclerView);

        // The PickerBase argument is passed as null, and that constructor ignores it.
        adapter = new StringPickerAdapter(getContext(), null);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        ArrowPopupDrawable.Builder decor = new ArrowPopupDrawable.Builder(context);
        decor.setArrowSide(Gravity.TOP);
        decor.setArrowGravity(Gravity.CENTER);
        // Shadow radius of 10dp converted to pixels, for example 30px at density 3.0.
        decor.setShadowRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        decor.setBackgroundColor(-1);
        decor.attachTo(recyclerView);
    }

    /**
     * 选择监听
     */
    public ListPickerBuilder setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置数据
     */
    public ListPickerBuilder setItems(List items) {
        adapter.setData(items);
        return this;
    }

    /**
     * 设置数据
     */
    public ListPickerBuilder setItems(String... items) {
        // Arrays.asList wraps the varargs array as a fixed-size list backed by that array.
        setItems(Arrays.asList(items));
        return this;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (dismissOnPick) {
            dismiss();
        }
        if (listener != null) {
            // The listener is a raw type, so the item arrives as whatever object sits at that
            // position.
            listener.onPick(getPopupWindow(), position, adapter.getItem(position));
        }
    }

    @Override
    public ListPickerBuilder setGravity(int gravity) {
        if (gravity == Gravity.CENTER ||
                gravity == Gravity.CENTER_VERTICAL) {

            // Only these two gravities change the animation; other values keep whatever animation
            // was already set.
            setAnimStyle(AnimAction.ANIM_SCALE);

        }
        super.setGravity(gravity);
        return this;
    }
}
