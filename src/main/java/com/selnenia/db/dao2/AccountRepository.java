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
 * Repository for accounts, with accountDao from getVideoDao; invoiceDao is set but nothing here
 * reads it.
 */
public class AccountRepository {
    private ServiceTagDao accountDao;
    private VideoDao invoiceDao;

    public AccountRepository(Application application) {
        QrlDatabase db = QrlDatabase.getDatabase(application);
        accountDao = db.getServiceTagDao();
        invoiceDao = db.getVideoDao();
    }

    public LiveData<List<Account>> getAccounts() {
        LiveData<List<Account>> accounts = accountDao.getBookmarkedServiceTags();
        return accounts;
    }

    public LiveData<List<Account>> searchAccounts(String title) {
        LiveData<List<Account>> accounts = accountDao.getByServiceTag(title);
        return accounts;
    }

    /**
     * Fire and forget: the insert runs later on the task executor and errors are not reported
     * back.
     */
    public void saveAccounts(ArrayList<Account> accounts) {
        SaveAccountsTask task = new SaveAccountsTask(accountDao);
        task.execute(accounts);
    }

    private static class SaveAccountsTask extends AsyncTask<List<Account>, Void, Void> {
        private ServiceTagDao accountDao;

        SaveAccountsTask(ServiceTagDao dao) {
            accountDao = dao;
        }

        @Override
        protected Void doInBackground(final List<Account>... params) {
            // Only the first list passed to execute is saved.
            accountDao.insertServiceTags(params[0]);
            return null;
        }
    }


}
