/*
 * Callback for a picker choice, receiving the popup, the chosen position and its item.
 */
package app.picker;

import com.hjq.base.BasePopupWindow;

public interface OnPickListener<T> {
    /**
     * 监听选择回调
     */
    void onPick(BasePopupWindow picker, int position, T item);
}
