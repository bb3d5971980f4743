package app.ui.dialog;

import com.hjq.base.BaseDialog;

/**
 * 菜单对话框选择监听
 */
public interface OnItemSelectListener<T> {

    /**
     * 当该对话框的标题被点击的时候回调
     */
    void onDialogClick(BaseDialog dialog);

    /**
     * 当该对话框列表条目被点击时回调
     */
    void onItemSelected(BaseDialog dialog, int position, T item);
}
