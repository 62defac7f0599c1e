/*
 * Reads error codes (Profile) by message id as LiveData and saves lists of them in the background
 * through the DAO from the shared QrlDatabase. saveErrorCodes starts SaveProfilesTask and returns
 * before the insert runs.
 */
package com.selnenia.db.dao2;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.selnenia.db.QrlDatabase;
import com.selnenia.db.dao.ErrorCodeDao;
import com.selnenia.db.model.Profile;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository for error codes, with its DAO taken from getErrorCodeDao.
 */
public class ProfileRepository {
    private ErrorCodeDao errorCodeDao;

    public ProfileRepository(Application application) {
        QrlDatabase db = QrlDatabase.getDatabase(application);
        errorCodeDao = db.getErrorCodeDao();
    }

    public LiveData<List<Profile>> getErrorCodesByMessageId(String messageId) {
        return errorCodeDao.getByMessageId(messageId);
    }

    public void saveErrorCodes(ArrayList<Profile> errorCodes) {
        SaveProfilesTask task = new SaveProfilesTask(errorCodeDao);
        task.execute(errorCodes);
    }

    private static class SaveProfilesTask extends AsyncTask<List<Profile>, Void, Void> {
        private ErrorCodeDao errorCodeDao;

        SaveProfilesTask(ErrorCodeDao dao) {
            errorCodeDao = dao;
        }

        @Override
        protected Void doInBackground(final List<Profile>... params) {
            // Prints a fixed marker line to standard output on each run, before the insert.
            System.out.println("save product........4");
            // Only the first list is inserted; saveErrorCodes passes exactly one.
            errorCodeDao.insert(params[0]);
            return null;
        }

        @Override
          protected void onPostExecute(Void result) {
             super.onPostExecute(result);

        }
    }

}
