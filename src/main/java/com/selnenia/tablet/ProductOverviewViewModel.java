package com.selnenia.tablet;

import androidx.lifecycle.ViewModel;

/**
 * Holds the app type the product overview was opened with, for its pages.
 */
public class ProductOverviewViewModel extends ViewModel {
    private String appType;

    /**
     * The overview's pages use this app type.
     */
    public void setAppType(String appType) {
        this.appType = appType;
    }
}
