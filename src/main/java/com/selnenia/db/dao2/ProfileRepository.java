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
 * Repository for profiles, with its DAO taken from getServiceTagDao.
 */
public class ProfileRepository {
    private ErrorCodeDao profileDao;

    public ProfileRepository(Application application) {
        QrlDatabase db = QrlDatabase.getDatabase(application);
        profileDao = db.getErrorCodeDao();
    }

    public LiveData<List<Profile>> searchProfiles(String messageId) {
        LiveData<List<Profile>> profiles = profileDao.getByMessageId(messageId);
        return profiles;
    }

    /**
     * Returns before the insert runs; nothing waits for it or reports errors.
     */
    public void saveProfiles(ArrayList<Profile> profiles) {
        SaveProfilesTask task = new SaveProfilesTask(profileDao);
        task.execute(profiles);
    }

    private static class SaveProfilesTask extends AsyncTask<List<Profile>, Void, Void> {
        private ErrorCodeDao profileDao;

        SaveProfilesTask(ErrorCodeDao dao) {
            profileDao = dao;
        }

        @Override
        protected Void doInBackground(final List<Profile>... params) {
            // Prints to standard output on every save.
            System.out.println("save product........4");
            profileDao.insert(params[0]);
            return null;
        }

        @Override
          protected void onPostExecute(Void result) {
             super.onPostExecute(result);

        }
    }

}
