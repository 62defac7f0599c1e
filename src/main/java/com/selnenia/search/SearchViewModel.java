/*
 * Holds one search query string for fragments that share an activity; it is null until setQuery
 * runs.
 */
package com.selnenia.search;

import androidx.lifecycle.ViewModel;

public class SearchViewModel extends ViewModel {
    String query;

    public String getQuery() {
        return this.query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
