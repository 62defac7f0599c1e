/*
 * Inserts Profile rows into errorCode and observes those with a given messageID.
 */
package com.selnenia.db.dao;

import androidx.lifecycle.LiveData;

import com.selnenia.db.model.Profile;

import java.util.List;

public interface ErrorCodeDao {
    void insert(List<Profile> profiles);

    LiveData<List<Profile>> getByMessageId(String messageId);

}
