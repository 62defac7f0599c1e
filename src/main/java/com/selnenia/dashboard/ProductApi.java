package com.selnenia.dashboard;

/**
 * Network endpoint for the most-viewed product list, relative to the base URL.
 */
public interface ProductApi {
    @m.a0.f_2("product/mostviewed")
    m.d_2<ProductListResponse> getMostViewed();
}
