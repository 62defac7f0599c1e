/*
 * Declares writing a list of Account rows and reading them back as LiveData, either bookmarked or
 * by service tag.
 */
package com.selnenia.db.dao;

import androidx.lifecycle.LiveData;

import com.selnenia.db.model.Account;

import java.util.List;

public interface ServiceTagDao {

    void insertServiceTags(List<Account> serviceTag);

    LiveData<List<Account>> getBookmarkedServiceTags();


    LiveData<List<Account>> getByServiceTag(String serviceTag);
}
