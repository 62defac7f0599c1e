package com.selnenia.db.dao2;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.selnenia.db.QrlDatabase;
import com.selnenia.db.params.SyncParams;
import com.selnenia.db.dao.DocumentDao;
import com.selnenia.db.model.Document;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Repository for documents, with its DAO taken from getProductDao.
 */
public class DocumentRepository {
    private DocumentDao documentDao;

    public DocumentRepository(Application application) {
        QrlDatabase db = QrlDatabase.getDatabase(application);
        documentDao = db.getDocumentDao();
    }

    public LiveData<List<Document>> getAllDocuments() {
        LiveData<List<Document>> documents = documentDao.getBookmarked();
        return documents;
    }

    public LiveData<List<Document>> getDocumentsByOwner(long ownerId) {
        LiveData<List<Document>> documents = documentDao.getByProductId(ownerId);
        return documents;
    }

    public LiveData<List<Document>> searchDocuments(String title) {
        LiveData<List<Document>> documents = documentDao.searchByTitle(title);
        return documents;
    }

    /**
     * Carries the id in the timestamp field, which the task reads back. Blocks until done and
     * always returns 1, whatever the update changed.
     */
    public int setDocumentEnabled(long id, boolean bookmarked) throws ExecutionException, InterruptedException {
        SyncParams objModel = new SyncParams();
        objModel.setTimestamp(id);
        objModel.setEnabled(bookmarked);
        UpdateEnabledTask task = new UpdateEnabledTask(documentDao);
        return task.execute(objModel).get();
    }


    private static class UpdateEnabledTask extends AsyncTask<SyncParams, Void, Integer> {
        private DocumentDao documentDao;

        UpdateEnabledTask(DocumentDao dao) {
            documentDao = dao;
        }

        @Override
        protected Integer doInBackground(SyncParams... params) {
            // The current clock time is passed on with each update.
            documentDao.updateBookmark(params[0].getTimestamp(), params[0].isEnabled(), System.currentTimeMillis());
            return 1;
        }
    }


}
