/*
 * Builds a bottom-sliding menu. setItems loads entries, either strings or any objects shown
 * through toString by MenuItemAdapter, and arms a layout listener that caps the list height. Item
 * taps reach onItemClick and title taps reach onClick. Both dismiss first when dismissOnClick is
 * true, then notify itemListener if one is set. setGravity switches centred menus to a scale
 * animation and blanks the title. After layout, the list is limited to three quarters of the
 * screen height.
 */
package app.ui.dialog;

import com.hjq.base.action.AnimAction;
import com.hjq.base.BaseDialog;
import com.hjq.base.BaseAdapter;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.SingleClick;


import java.util.Arrays;
import java.util.List;

/**
 * 菜单选择对话框
 */
public final class MenuDialog extends             BaseDialog.Builder<MenuDialog>             implements         BaseAdapter.OnItemClickListener,                 View.OnLayoutChangeListener,                 Runnable {

    @Nullable
    public OnItemSelectListener itemListener;

    // 点击后是否关闭对话框
    public boolean dismissOnClick = true;

    public final RecyclerView recyclerView;

    public final TextView titleView;

    public final MenuItemAdapter menuAdapter;

    public MenuDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_menu);
        setAnimStyle(AnimAction.ANIM_BOTTOM);

        this.recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        this.titleView = (TextView) findViewById(R.id.dialog_menu_title);

        setOnClickListener(titleView);

        this.menuAdapter = new MenuItemAdapter(getContext());
        this.menuAdapter.setOnItemClickListener(this);
        this.recyclerView.setAdapter(menuAdapter);
    }

    public MenuDialog  setItemListener(@Nullable OnItemSelectListener listener) {
        this.itemListener = listener;
        return this;
    }

    /**
     * 设置标题
     */
    public MenuDialog  setTitle(CharSequence title) {
        this.titleView.setText(title);
        return this;
    }

    /**
     * 设置数据
     */
    public MenuDialog  setItems(List data) {
        menuAdapter.setData(data);
        // The layout listener is added again on each setItems call and removes itself on its first
        // callback, so a height check follows the layout of each new data set.
        recyclerView.addOnLayoutChangeListener(this);
        return this;
    }

    /**
     * 设置数据
     */
    public MenuDialog  setItems(String... data) {
        setItems(Arrays.asList(data));
        return this;
    }

    @Override
    public void onItemClick(@NonNull RecyclerView recyclerView, @NonNull View itemView, int position) {
        // The dialog is dismissed before the callback, so the listener runs with getDialog()
        // already closing and receives the adapter item at the clicked position.
        if(dismissOnClick) {
            dismiss();
        }
        if(itemListener != null) {
            itemListener.onItemSelected(getDialog(), position, menuAdapter.getItem(position));
        }
    }

    @Override
    public MenuDialog setGravity(int gravity) {
        // Only CENTER and CENTER_VERTICAL count as centred; any other gravity keeps the current
        // animation and title text.
        if(gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
            setTitle(null);
            setAnimStyle(AnimAction.ANIM_SCALE);
        }
        super.setGravity(gravity);
        return this;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        recyclerView.removeOnLayoutChangeListener(this);
        post(this);
    }

    @Override
    public void run() {
        // 如果控件的高度超过屏幕高度的 3/4，则将控件的高度设置为屏幕高度的 3/4
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Division happens before multiplication. For example, a 2000 px screen gives 2000 / 4 * 3
        // = 1500, and a 2001 px screen also gives 1500 because the integer division drops the
        // remainder.
        int maxHeight = getScreenHeight() / 4 * 3;
        if (recyclerView.getHeight() > maxHeight) {
            if (layoutParams.height != maxHeight) {
                layoutParams.height = maxHeight;
            } else {
                return;
            }
        } else {
            if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                return;
            }
        }
        recyclerView.setLayoutParams(layoutParams);
    }

    /**
     * 获取屏幕的高度
     */
    public final int getScreenHeight() {
        // Height comes from the default display's metrics through WindowManager, not from the
        // resources as in CouponDialog.
        final WindowManager manager = getSystemService(WindowManager.class);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        if(dismissOnClick) {
            dismiss();
        }
        // titleView is the only view registered for clicks, so this is the branch that calls
        // onDialogClick; when dismissOnClick is true, the dialog closes first.
        if(v == titleView) {
            if(itemListener != null) {
                itemListener.onDialogClick(getDialog());
            }
        }
    }
}
