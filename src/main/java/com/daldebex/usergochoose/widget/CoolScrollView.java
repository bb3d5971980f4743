/*
 * Adds an overscroll bounce to a ScrollView. When the content sits at its top or bottom edge, each
 * drag shifts the first child's layout by half the finger distance, and on release an animation
 * slides it back. onFinishInflate must run first to capture contentView; until then touches go
 * straight to ScrollView. originalRect holds the child's resting bounds from the first edge drag
 * until the return animation ends, and lastTouchY carries the previous pointer Y between move
 * events.
 */
package com.daldebex.usergochoose.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class CoolScrollView extends ScrollView {
    public float lastTouchY;
    public View contentView;
    public boolean animationDone;
    public Rect originalRect = new Rect();

    public CoolScrollView(Context paramContext) {
        super(paramContext);
    }

    /**
     * 完成拉伸动画,实现回弹回到初始位置
     */
    public final void resetPosition() {
        // Translates from the shifted position back to originalRect.top; e.g. a child top of 40
        // with an original top of 0 gives a -40 pixel move.
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, originalRect.top - this.contentView.getTop());
        localTranslateAnimation.setDuration(200L);
        localTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation paramAnonymousAnimation) {
                animationDone = false;
            }

            @Override
            public void onAnimationRepeat(Animation paramAnonymousAnimation) {
            }

            @Override
            public void onAnimationEnd(Animation paramAnonymousAnimation) {
                // The translation is dropped and the resting layout restored together, so the
                // child stays where the animation left it; emptying the rect lets the next edge
                // drag record fresh bounds.
                contentView.clearAnimation();
                animationDone = true;
                contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                originalRect.setEmpty();
            }
        });
        this.contentView.startAnimation(localTranslateAnimation);
    }

    public CoolScrollView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public CoolScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * 判断是否滚动到了顶部或底部
     */
    public boolean isAtScrollEdge() {
        // Maximum scroll offset is the child height minus the view height; only an exact match
        // counts as the bottom, and a child shorter than the view makes this negative so only
        // scrollY 0 matches.
        int scrollViewCalculatedHeight = this.contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();

        if (scrollY == 0 || scrollViewCalculatedHeight == scrollY) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onFinishInflate() {
        // With no children contentView stays null and the bounce is skipped.
        if (getChildCount() > 0) {
            this.contentView = getChildAt(0);
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentView == null) {
            return super.onTouchEvent(event);
        }
        handleTouchEvent(event);
        // The event still reaches ScrollView, so normal scrolling carries on beside the shift.
        return super.onTouchEvent(event);
    }

    public final void handleTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                Log.i("cl" , "=======y  ACTION_DOWN ======"+lastTouchY);
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("cl" , "=======y  ACTION_MOVE ======"+lastTouchY);
                // A lastTouchY of 0 means no previous point, set on ACTION_UP, so that move gets
                // zero distance.
                float diff = lastTouchY == 0 ? event.getY() : lastTouchY;
                float currentY = event.getY();

                //当前手指滑动距离
                int distance = (int) (diff - currentY);

                lastTouchY = currentY;

                if (isAtScrollEdge()) {
                    // Bounds are recorded only on the first edge move, so later moves keep the
                    // true resting position.
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                    }
                    contentView.layout(contentView.getLeft(), contentView.getTop() - (int) (distance / 2),
                            contentView.getRight(), contentView.getBottom() - (int) (distance / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
                lastTouchY = 0;
                // The child is animated back only if a drag shifted it at an edge.
                if (!originalRect.isEmpty()) {
                    resetPosition();
                }
                break;
            default:
                break;
        }
    }
}
