package com.selnenia.dashboard;

/**
 * Product fields mapped from JSON by the given serialized names.
 */
public class Product {
    @e.e.b.x.a
    @e.e.b.x.c_2("productDisplayName")
    public String displayName;
    @e.e.b.x.c_2("productID")
    public int productId;
    @e.e.b.x.a
    @e.e.b.x.c_2("thumbnailURL")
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
