// Stand-in for the SmartSwipe library (com.billy.android.swipe, not served): a consumer enabled for
// some directions that tells its listeners when a swipe opened it.
package com.billy.android.swipe;

import com.billy.android.swipe.listener.SwipeListener;

import java.util.ArrayList;
import java.util.List;

public abstract class SwipeConsumer {

    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 1 << 1;
    public static final int DIRECTION_TOP = 1 << 2;
    public static final int DIRECTION_BOTTOM = 1 << 3;
    public static final int DIRECTION_HORIZONTAL = DIRECTION_LEFT | DIRECTION_RIGHT;

    private final List<SwipeListener> listeners = new ArrayList<>();
    private int enabledDirections;

    public SwipeConsumer enableHorizontal() {
        enabledDirections |= DIRECTION_HORIZONTAL;
        return this;
    }

    public boolean isDirectionEnable(int direction) {
        return (enabledDirections & direction) != 0;
    }

    @SuppressWarnings("unchecked")
    public <T extends SwipeConsumer> T as(Class<T> clazz) {
        return (T) this;
    }

    public SwipeConsumer addListener(SwipeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    void onOpened(SmartSwipeWrapper wrapper, int direction) {
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            listener.onSwipeOpened(wrapper, this, direction);
        }
    }
}
