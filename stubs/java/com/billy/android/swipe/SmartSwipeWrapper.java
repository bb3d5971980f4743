// Stand-in for the SmartSwipe library (com.billy.android.swipe, not served): the frame that
// watches touches over the wrapped content and hands a finished swipe to its consumers.
package com.billy.android.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartSwipeWrapper extends FrameLayout {

    private final List<SwipeConsumer> consumers = new ArrayList<>();
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public SmartSwipeWrapper(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartSwipeWrapper removeAllConsumers() {
        consumers.clear();
        return this;
    }

    public <T extends SwipeConsumer> T addConsumer(T consumer) {
        consumers.add(consumer);
        return consumer;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = directionOf(ev) != SwipeConsumer.DIRECTION_NONE;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int direction = directionOf(ev);
                dragging = false;
                // A swipe longer than a third of the wrapper opens the consumers in its direction.
                float distance = (direction & SwipeConsumer.DIRECTION_HORIZONTAL) != 0
                        ? Math.abs(ev.getX() - downX) : Math.abs(ev.getY() - downY);
                float size = (direction & SwipeConsumer.DIRECTION_HORIZONTAL) != 0 ? getWidth() : getHeight();
                if (direction != SwipeConsumer.DIRECTION_NONE && distance > size / 3f) {
                    // Every consumer hears of the swipe once any one of them has that direction
                    // enabled, whereas SmartSwipe hands a drag to a single consumer that is
                    // enabled for its direction. This stub also reports only when the finger lifts
                    // past a third of the wrapper's size.
                    for (SwipeConsumer consumer : new ArrayList<>(consumers)) {
                        consumer.onOpened(this, direction);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** The direction the content would open in: a drag to the right opens the left side. */
    private int directionOf(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        int direction;
        if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > touchSlop) {
            direction = dx > 0 ? SwipeConsumer.DIRECTION_LEFT : SwipeConsumer.DIRECTION_RIGHT;
        } else if (Math.abs(dy) > touchSlop) {
            direction = dy > 0 ? SwipeConsumer.DIRECTION_TOP : SwipeConsumer.DIRECTION_BOTTOM;
        } else {
            return SwipeConsumer.DIRECTION_NONE;
        }
        for (SwipeConsumer consumer : consumers) {
            if (consumer.isDirectionEnable(direction)) {
                return direction;
            }
        }
        return SwipeConsumer.DIRECTION_NONE;
    }
}
