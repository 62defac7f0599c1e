package com.selnenia.search;

/**
 * Load-more callback of a search section: shows the given number of rows.
 */
public interface BaseSearchAdapter {
    /**
     * count is the number of rows to show, not a list size.
     */
    void setItemCount(int count);
}
