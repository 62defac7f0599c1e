/*
 * Retrofit endpoint: a single GET, relative to the base URL, returning a ProductListResponse.
 */
package com.selnenia.dashboard;

public interface ProductApi {
    @retrofit2.http.GET("product/mostviewed")
    retrofit2.Call<ProductListResponse> getMostViewed();
}
