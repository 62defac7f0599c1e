/*
 * Plain getter and setter holder for a selected product id, image URL and name, meant to be shared
 * across fragments through the activity's ViewModelProvider. Until a setter runs, the id reads as
 * 0 and the strings read as null.
 */
package com.selnenia.tablet;

import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped holder for the selected product: its id, image URL and name.
 */
public class SearchSelectionViewModel extends ViewModel {
    long selectedId;
    String imageUrl;
    String productName;

    public long getSelectedId() {
        return selectedId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProductName() {
        return productName;
    }
    public void clearSelection(String type) {
    }
    public void clearProductName(String productId) {
    }
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public void setProductName(String productName) {
        this.productName = productName;
    }
}
