/*
 * Grid layout manager that picks its column count from a fixed column width. The constructor
 * stores the width and starts with one span. The first layout pass divides the usable width, or
 * height for a horizontal grid, by that width, sets the span count and then runs the normal grid
 * layout.
 */
package com.selnenia.tablet;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutofitLayoutManager extends GridLayoutManager
{
    private int columnWidth;
    private boolean autoFitPending;

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        // Only the constructor sets the pending flag, so the fit runs at most once. A width of
        // zero or less skips it, which keeps the division below from dividing by zero.
        if (autoFitPending && columnWidth > 0) {
            int totalSpace;
            if (getOrientation() == RecyclerView.VERTICAL) {
                totalSpace = getWidth() - getPaddingRight();
                totalSpace -= getPaddingLeft();
            } else {
                totalSpace = getHeight() - getPaddingTop();
                totalSpace -= getPaddingBottom();
            }
            // Integer division drops partial columns. For example, (1000 - 40 - 40) / 300 gives 3
            // spans, and space narrower than one column still gives 1.
            int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            autoFitPending = false;
        }
        super.onLayoutChildren(recycler, state);
    }

    protected GridAutofitLayoutManager(Context context, int columnWidth) {

        super(context, 1);
        // The first layout pass fits the span count to this width.
        this.columnWidth = columnWidth;
        autoFitPending = true;

    }
}
