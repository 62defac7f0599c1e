/*
 * Declares bulk insert of Transfer rows, bookmark updates, a pattern-based service-tag delete, and
 * LiveData queries for Transfer and Reminder lists.
 */
package com.selnenia.db.dao;

import androidx.lifecycle.LiveData;

import com.selnenia.db.model.Reminder;
import com.selnenia.db.model.Transfer;

import java.util.List;

public interface ProductDao {
    void insert(List<Transfer> list);

    LiveData<List<Reminder>> getRecentBookmarks();

    LiveData<List<Reminder>> getSummariesByProductId(long productId);

    LiveData<List<Transfer>> getProductsByCategoryId(long categoryId);

    LiveData<List<Transfer>> searchProductsByTitle(String title);

    LiveData<List<Transfer>> getBookmarkedProducts();

    /**
     * Observes a single Transfer by productId.
     */
    LiveData<Transfer> getProductById(long productId);

    /**
     * Removes the servicetag rows whose serviceTag matches the pattern (SQL LIKE).
     */
    void deleteServiceTag(String serviceTag);

    LiveData<List<Reminder>> getBookmarkedSummaries();

    /**
     * Sets the bookmark state and its time for the given productId.
     */
    void updateBookmark(long productId, boolean bookmark, long time);


}
