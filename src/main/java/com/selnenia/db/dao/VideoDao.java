package com.selnenia.db.dao;

import androidx.lifecycle.LiveData;

import com.selnenia.db.model.Invoice;

import java.util.List;

/**
 * Stores Invoice rows in the `video` table; lists come as LiveData, while the count runs at once.
 */
public interface VideoDao {
    void insertVideos(List<Invoice> videos);

    LiveData<List<Invoice>> getBookmarkedVideos();

    /**
     * The list follows table changes while it is observed.
     */
    LiveData<List<Invoice>> getVideosByProductId(long productId);

    /**
     * Matches titles that contain the given text anywhere. A null title matches nothing.
     */
    LiveData<List<Invoice>> searchVideosByTitle(String title);

    /**
     * Sets the bookmark flag and time on the row whose videoId matches the id argument.
     */
    void updateBookmark(long id, boolean bookmark, long time);

    /**
     * Counts the videos of a product; runs synchronously.
     */
    long countByProductId(long productId);
}
