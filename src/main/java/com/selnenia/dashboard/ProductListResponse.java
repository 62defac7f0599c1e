/*
 * Gson envelope; the "data" array becomes products, which stays null if absent.
 */
package com.selnenia.dashboard;

import java.util.ArrayList;

public class ProductListResponse {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("data")
    public ArrayList<Product> products;
}
