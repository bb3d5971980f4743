/*
 * Lays out a RecyclerView as a wheel picker. It is a LinearLayoutManager whose children shrink,
 * and optionally fade, the farther their center is from the middle of the list, and a
 * LinearSnapHelper pulls the nearest item to the center after scrolling. When visibleCount is
 * non-zero, onMeasure sizes the list to that many copies of the first item's size and pads both
 * ends so the first and last items can reach the middle. Scaling is redone on each layout pass and
 * scroll step. Each time scrolling goes idle, the listener is told the snapped position. The
 * RecyclerView is held from attach to detach, and onMeasure uses it.
 */
package com.daldebex.usergochoose.other;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearSnapHelper;

public class PickerLayoutManager extends LinearLayoutManager {

    /**
     * Number of items the measured list spans; zero turns the fixed measuring off and hands sizing
     * back to RecyclerView's auto-measure.
     */
    public final int visibleCount;
    /**
     * Scale, and alpha when enabled, given to an item whose center is half the list length or more
     * away from the middle.
     */
    public final float minScale;
    public final boolean alphaEnabled;
    /**
     * Own copy of the constructor's orientation; the scaling and measuring switches read this
     * field, not the base class state.
     */
    public final int orientation;

    /**
     * Set in onAttachedToWindow and nulled on detach; onMeasure pads it and the snap listener
     * receives it, so both expect the manager to be attached.
     */
    public RecyclerView recyclerView;
    public final LinearSnapHelper snapHelper = new LinearSnapHelper();
    public OnSnapListener snapListener;

    public PickerLayoutManager(Context context, int orientation,
                                boolean reverseLayout, int visibleCount,
                                float minScale, boolean alphaEnabled) {
        super(context, orientation, reverseLayout);

        this.visibleCount = visibleCount;
        this.orientation = orientation;
        this.alphaEnabled = alphaEnabled;
        this.minScale = minScale;
    }

    public void setOnSnapListener(OnSnapListener listener) {
        this.snapListener = listener;
    }

    /**
     * 获取吸附的位置
     *
     * @return 位置
     */
    public int getSnappedPosition() {
        // findSnapView picks the child closest to the center; with no children it returns null and
        // the method falls back to 0, which a listener cannot tell apart from a real first item.
        View view = snapHelper.findSnapView(this);
        return view != null ? getPosition(view) : 0;
    }

    /**
     * 处理水平缩放
     */
    public final void scaleChildrenHorizontal() {
        final float parentCenterX = getWidth() / 2.0f;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child == null) continue;

            final float childCenterX = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
            // Scale falls linearly from 1 at the center to minScale at half the width away, and
            // stays there beyond. Example: width 300, minScale 0.6 and a child centered at 75 give
            // a distance of 75, so 1 - 0.4 * 75 / 150 = 0.8; at 0 or further out the scale is 0.6.
            final float scale = -1 * (1 - minScale) * Math.min(parentCenterX, Math.abs(parentCenterX - childCenterX))
                    / parentCenterX + 1;

            child.setScaleX(scale);
            child.setScaleY(scale);

            if (alphaEnabled) {
                // Alpha reuses the scale value, so with minScale 0.6 an item at the edge is drawn
                // 60% opaque.
                child.setAlpha(scale);
            }
        }
    }

    /**
     * 处理垂直缩放
     */
    public final void scaleChildrenVertical() {
        final float parentCenterY = getHeight() / 2.0f;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child == null) continue;

            final float childCenterY = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2.0f;
            // Same formula along the height: height 300 and a child centered at 225 give 1 - 0.4 *
            // 75 / 150 = 0.8.
            final float scale = -1 * (1 - minScale) * Math.min(parentCenterY, Math.abs(parentCenterY - childCenterY))
                    / parentCenterY + 1;

            child.setScaleX(scale);
            child.setScaleY(scale);

            if (alphaEnabled) {
                child.setAlpha(scale);
            }
        }
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // With auto-measure off, RecyclerView leaves sizing to the onMeasure override below.
        return visibleCount == 0;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        this.recyclerView = view;
        // Without clipping to padding, items stay drawn inside the padding that onMeasure adds, so
        // neighbours show beside the centered item.
        this.recyclerView.setClipToPadding(false);
        snapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        recyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);

        // Pre-layout works with provisional positions before animations, so scaling waits for the
        // real pass.
        if (getItemCount() < 0 || state.isPreLayout()) return;

        switch (orientation) {
            case HORIZONTAL:
                scaleChildrenHorizontal();
                break;
            case VERTICAL:
                scaleChildrenVertical();
                break;
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = RecyclerView.LayoutManager.chooseSize(widthSpec,
                getPaddingLeft() + getPaddingRight(), ViewCompat.getMinimumWidth(recyclerView));
        int height = RecyclerView.LayoutManager.chooseSize(heightSpec,
                getPaddingTop() + getPaddingBottom(), ViewCompat.getMinimumHeight(recyclerView));

        // With no items there is nothing to measure, and visibleCount 0 means auto-measure owns
        // sizing, so the sizes chosen from the specs and padding are used as they are.
        if (state.getItemCount() == 0 || visibleCount == 0) {
            setMeasuredDimension(width, height);
            return;
        }

        // The first item sets the size of every slot, so items of other sizes will not fill the
        // span exactly.
        final View view = recycler.getViewForPosition(0);
        measureChildWithMargins(view, widthSpec, heightSpec);

        switch (orientation) {
            case HORIZONTAL:
                width = view.getMeasuredWidth();
                // Integer division leaves whole items on each side of the center: visibleCount 3
                // or 4 gives one item width of padding per side, and 5 gives two.
                final int horizontalPadding = width * ((visibleCount - 1) / 2);

                // The padding is set on the view itself and replaces any padding it had. The width
                // becomes visibleCount item widths, e.g. 3 x 120 = 360.
                recyclerView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                width = view.getMeasuredWidth() * visibleCount;
                break;
            case VERTICAL:
                height = view.getMeasuredHeight();
                final int verticalPadding = height * ((visibleCount - 1) / 2);

                recyclerView.setPadding(0, verticalPadding, 0, verticalPadding);
                height = view.getMeasuredHeight() * visibleCount;
                break;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        if (state != RecyclerView.SCROLL_STATE_IDLE) return;
        // Reports only when a drag or fling has come to rest.
        if (snapListener != null) snapListener.onSnapped(recyclerView, getSnappedPosition());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scales from the positions children have before this step is applied; the next step or
        // layout pass brings them up to date.
        scaleChildrenHorizontal();
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scaleChildrenVertical();
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public interface OnSnapListener {
        void onSnapped(RecyclerView recycler, int position);
    }

    public static final class Builder {
        public final Context context;

        /**
         * Defaults are vertical, three visible items, and edges scaled to 0.6 and faded; the
         * fields are public and are set directly before build.
         */
        public int orientation = RecyclerView.VERTICAL;
        public int visibleCount = 3;
        public float minScale = 0.6f;
        public boolean reverseLayout;
        public boolean alphaEnabled = true;

        public OnSnapListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public PickerLayoutManager build() {
            final PickerLayoutManager manager = new PickerLayoutManager(
                    context, orientation, reverseLayout, visibleCount, minScale, alphaEnabled);
            // Without a listener, nothing is reported when scrolling stops.
            if (listener != null) {
                manager.setOnSnapListener(listener);
            }
            return manager;
        }
    }
}
