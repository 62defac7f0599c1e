package com.selnenia.tablet;

import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped holder for the current search selection: id, name and category.
 */
public class SearchSelectionViewModel extends ViewModel {
    long selectedId;
    String selectedName;
    String category;

    public long getSelectedId() {
        return selectedId;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public String getCategory() {
        return category;
    }
    /**
     * These clear methods leave the stored fields unchanged.
     */
    public void clearSelection(String search) {
    }
    public void clearCategory(String search) {
    }
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }
    public void setCategory(String category) {
        this.category = category;
    }
}
