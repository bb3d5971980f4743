package app.picker;

import g.o.b.h_2;

public interface OnPickListener<T> {
    /**
     * 监听选择回调
     */
    void onPick(h_2 picker, int position, T item);
}
