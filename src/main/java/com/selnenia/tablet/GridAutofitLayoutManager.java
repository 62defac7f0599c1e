package com.selnenia.tablet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutofitLayoutManager extends GridLayoutManager
{
    private int columnWidth;
    private boolean autoFitPending;

    @Override
    public void V0(RecyclerView.u recycler, RecyclerView.z state)
    {
        // Recomputes the span count once per pending request, before the parent lays out children;
        // a column width of zero or less would divide by zero, so it skips fitting.
        if (autoFitPending && columnWidth > 0) {
            int totalSpace;
            // orientation 1 is vertical
            if (i2() == 1) {
                totalSpace = m0() - d0();
                totalSpace -= c0();
            } else {
                totalSpace = V() - e0();
                totalSpace -= b0();
            }
            // Never below one column; e.g. 1000 px of usable space over 300 px columns gives 3,
            // while 200 px gives 1.
            int spanCount = Math.max(1, totalSpace / columnWidth);
            T2(spanCount);
            autoFitPending = false;
        }
        super.V0(recycler, state);
    }

    protected GridAutofitLayoutManager() {

        super(null, null, 0, 0);

    }
}
