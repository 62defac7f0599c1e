package com.selnenia.db.dao;

import androidx.lifecycle.LiveData;

import com.selnenia.db.model.Reminder;
import com.selnenia.db.model.Transfer;

import java.util.List;

/**
 * Product data access: Transfer rows are inserted and queried, and Reminder lists come as
 * summaries.
 */
public interface ProductDao {
    void insert(List<Transfer> list);

    LiveData<List<Reminder>> getAllSummaries();

    LiveData<List<Reminder>> getSummariesByProductId(long productId);

    LiveData<List<Transfer>> getProductsByCategoryId(long categoryId);

    LiveData<List<Transfer>> getProductsByTitle(String title);

    LiveData<List<Transfer>> getAllProducts();

    LiveData<Transfer> getProductById(long productId);

    /**
     * Removes products matched by title; the matching rule depends on the implementing query.
     */
    void deleteByTitle(String title);

    LiveData<List<Reminder>> getBookmarkedSummaries();

    /**
     * Sets the bookmark flag and its time for one product, keyed by productId.
     */
    void updateBookmark(long productId, boolean pin, long time);


}
