/*
 * Gives LiveData views of documents (bookmarked, by product, by title search) straight from the
 * DAO, and changes one document's bookmark flag on a background task. The update is wrapped in a
 * SyncParams, executed by UpdateEnabledTask and awaited with get(), so the caller waits for the
 * write.
 */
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
 * Repository for documents, with its DAO taken from getDocumentDao.
 */
public class DocumentRepository {
    private DocumentDao documentDao;

    public DocumentRepository(Application application) {
        QrlDatabase db = QrlDatabase.getDatabase(application);
        documentDao = db.getDocumentDao();
    }

    public LiveData<List<Document>> getBookmarkedDocuments() {
        return documentDao.getBookmarked();
    }

    public LiveData<List<Document>> getDocumentsByProduct(long productId) {
        return documentDao.getByProductId(productId);
    }

    /**
     * The title string reaches the DAO unchanged; this method adds no wildcards or trimming.
     */
    public LiveData<List<Document>> searchDocuments(String title) {
        return documentDao.searchByTitle(title);
    }

    /**
     * Carries the argument in the documentId field, which the task reads back. Blocks until done and
     * always returns 1, whatever the update changed.
     */
    public int updateDocumentBookmark(long documentId, boolean bookmarked) throws ExecutionException, InterruptedException {
        SyncParams params = new SyncParams();
        params.setDocumentId(documentId);
        params.setBookmark(bookmarked);
        UpdateEnabledTask task = new UpdateEnabledTask(documentDao);
        return task.execute(params).get();
    }


    private static class UpdateEnabledTask extends AsyncTask<SyncParams, Void, Integer> {
        private DocumentDao documentDao;

        UpdateEnabledTask(DocumentDao dao) {
            documentDao = dao;
        }

        @Override
        protected Integer doInBackground(SyncParams... params) {
            // The timestamp is taken when the task runs on the background thread, not when
            // updateDocumentBookmark was called; it is passed along with the id and the flag.
            documentDao.updateBookmark(params[0].getDocumentId(), params[0].isBookmark(), System.currentTimeMillis());
            return 1;
        }
    }


}
