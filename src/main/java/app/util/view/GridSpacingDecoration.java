/*
 * Adds spacing around the cells of a grid-backed RecyclerView by setting item offsets only; both
 * draw hooks paint nothing. Every item gets left and bottom spacing, items in the first row also
 * get top spacing, and the last item of each row also gets right spacing.
 */
package app.util.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格显示间隔
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

    }

    /**
     * Assumes the layout manager is a GridLayoutManager; with any other manager the cast throws
     * ClassCastException. With 3 spans and spacing 10, item 2 gets spacing on all four sides,
     * while item 4 gets only left and bottom.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // Checks whether the item sits in the last column by its adapter position; this holds only
        // when every item takes a single span.
        if ((position + 1) % spanCount == 0) {
            outRect.right = spacing;
        }
        // Positions below the span count make up the first row, which alone gets top spacing.
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.left = outRect.bottom = spacing;
    }
}
