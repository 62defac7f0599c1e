/*
 * Declares bulk insert, bookmark update, a per-product count and LiveData queries over Document
 * rows.
 */
package com.selnenia.db.dao;

import androidx.lifecycle.LiveData;

import com.selnenia.db.model.Document;

import java.util.List;

public interface DocumentDao {
    void insert(List<Document> document);


    LiveData<List<Document>> getByProductId(long productId);

    LiveData<List<Document>> searchByTitle(String title);
    LiveData<List<Document>> getBookmarked();

    long countByProductId(long productId);

    /**
     * In the implementation, the id argument is matched against documentId.
     */
    void updateBookmark(long id, boolean bookmark, long time);
}
