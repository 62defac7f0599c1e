/*
 * Gson model for one product entry, mapping productDisplayName, productID and thumbnailURL to
 * public fields read through getters.
 */
package com.selnenia.dashboard;

public class Product {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("productDisplayName")
    public String displayName;
    @com.google.gson.annotations.SerializedName("productID")
    public int productId;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("thumbnailURL")
    public String thumbnailUrl;

    public String getDisplayName() {
        return this.displayName;
    }

    public int getProductId() {
        return this.productId;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }
}
