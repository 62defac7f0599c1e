/*
 * Inserts Setting rows in bulk and observes all of them as LiveData.
 */
package com.selnenia.db.dao;

import androidx.lifecycle.LiveData;

import com.selnenia.db.model.Setting;

import java.util.List;

public interface CategoryDao {
    void insert(List<Setting> settings);

    LiveData<List<Setting>> getAll();

}
