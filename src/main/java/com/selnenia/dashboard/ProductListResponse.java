package com.selnenia.dashboard;

import java.util.ArrayList;

/**
 * The product array is read from the reply's "data" field.
 */
public class ProductListResponse {
    @e.e.b.x.a
    @e.e.b.x.c_2("data")
    public ArrayList<Product> products;
}
