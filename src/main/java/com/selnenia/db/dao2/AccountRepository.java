/*
 * Reads and saves service-tag records (Account) through the DAO from the shared QrlDatabase. The
 * two reads hand back the DAO's LiveData directly, while saveServiceTags queues the insert on an
 * AsyncTask and returns before it runs.
 */
package com.selnenia.db.dao2;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.selnenia.db.QrlDatabase;
import com.selnenia.db.dao.ServiceTagDao;
import com.selnenia.db.dao.VideoDao;
import com.selnenia.db.model.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository for service tags, with serviceTagDao from getServiceTagDao; videoDao is set but
 * nothing here reads it.
 */
public class AccountRepository {
    private ServiceTagDao serviceTagDao;
    private VideoDao videoDao;

    public AccountRepository(Application application) {
        QrlDatabase db = QrlDatabase.getDatabase(application);
        serviceTagDao = db.getServiceTagDao();
        videoDao = db.getVideoDao();
    }

    public LiveData<List<Account>> getBookmarkedServiceTags() {
        return serviceTagDao.getBookmarkedServiceTags();
    }

    public LiveData<List<Account>> getByServiceTag(String serviceTag) {
        return serviceTagDao.getByServiceTag(serviceTag);
    }

    /**
     * Returns at once; the insert happens later on a background thread, and the caller gets no
     * signal when it finishes or fails.
     */
    public void saveServiceTags(ArrayList<Account> serviceTags) {
        SaveAccountsTask task = new SaveAccountsTask(serviceTagDao);
        task.execute(serviceTags);
    }

    private static class SaveAccountsTask extends AsyncTask<List<Account>, Void, Void> {
        private ServiceTagDao serviceTagDao;

        SaveAccountsTask(ServiceTagDao dao) {
            serviceTagDao = dao;
        }

        @Override
        protected Void doInBackground(final List<Account>... params) {
            // Only the first list passed to execute is written; saveServiceTags always passes
            // exactly one.
            serviceTagDao.insertServiceTags(params[0]);
            return null;
        }
    }


}
