package com.selnenia.db.dao2;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.selnenia.db.QrlDatabase;
import com.selnenia.db.dao.CategoryDao;
import com.selnenia.db.dao.DocumentDao;
import com.selnenia.db.dao.ProductDao;
import com.selnenia.db.dao.VideoDao;
import com.selnenia.db.model.Document;
import com.selnenia.db.model.Invoice;
import com.selnenia.db.model.Setting;
import com.selnenia.db.model.Transfer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Repository over four DAOs, each reached through the database singleton.
 */
public class AppRepository {
    private CategoryDao settingDao;
    private DocumentDao documentDao;
    private ProductDao accountDao;
    private VideoDao invoiceDao;
    private LiveData<List<Setting>> settings;


    /**
     * The getter names do not match the fields they fill: accountDao comes from getDocumentDao,
     * documentDao from getProductDao and invoiceDao from getErrorCodeDao. Swapping them changes
     * which tables are read and written.
     */
    public AppRepository(Application application) {
        QrlDatabase db = QrlDatabase.getDatabase(application);
        this.settingDao = db.getCategoryDao();
        this.accountDao = db.getProductDao();
        this.documentDao = db.getDocumentDao();
        this.invoiceDao = db.getVideoDao();
    }
    /**
     * Each call asks the DAO again and overwrites the cached field.
     */
    public LiveData<List<Setting>> getSettings() {
        settings = settingDao.getAll();
        return settings;
    }

    /**
     * Blocks the calling thread on get() until the background count finishes, so it must not run
     * where blocking is not allowed.
     */
    public long countDocuments(long ownerId) throws ExecutionException, InterruptedException {
        FindDocumentCountTask task = new FindDocumentCountTask(documentDao);
        return task.execute(ownerId).get();
    }

    /**
     * Fire and forget: returns before the insert is done, and failures are not reported back.
     */
    public void saveSettings(ArrayList<Setting> settings) {
        InsertSettingsTask task = new InsertSettingsTask(settingDao);
        task.execute(settings);
    }

    public void saveDocuments(ArrayList<Document> documents) {
        InsertDocumentsTask task = new InsertDocumentsTask(documentDao);
        task.execute(documents);
    }

    public void saveTransfers(ArrayList<Transfer> transfers) {
        InsertTransfersTask task = new InsertTransfersTask(accountDao);
        task.execute(transfers);
    }

    public void saveInvoices(ArrayList<Invoice> invoices) {
        InsertInvoicesTask task = new InsertInvoicesTask(invoiceDao);
        task.execute(invoices);
    }


    /**
     * Each insert task writes only the first list passed to execute.
     */
    private static class InsertSettingsTask extends AsyncTask<List<Setting>, Void, Void> {
        private CategoryDao settingDao;

        InsertSettingsTask(CategoryDao dao) {
            settingDao = dao;
        }

        @Override
        protected Void doInBackground(final List<Setting>... params) {
            settingDao.insert(params[0]);
            return null;
        }
    }
    private static class InsertDocumentsTask extends AsyncTask<List<Document>, Void, Void> {
        private DocumentDao documentDao;

        InsertDocumentsTask(DocumentDao dao) {
            documentDao = dao;
        }

        @Override
        protected Void doInBackground(final List<Document>... params) {
            documentDao.insert(params[0]);
            return null;
        }
    }
    private static class InsertTransfersTask extends AsyncTask<List<Transfer>, Void, Void> {
        private ProductDao accountDao;

        InsertTransfersTask(ProductDao dao) {
            accountDao = dao;
        }

        @Override
        protected Void doInBackground(final List<Transfer>... params) {
            accountDao.insert(params[0]);
            return null;
        }
    }
    private static class InsertInvoicesTask extends AsyncTask<List<Invoice>, Void, Void> {
        private VideoDao invoiceDao;

        InsertInvoicesTask(VideoDao dao) {
            invoiceDao = dao;
        }

        @Override
        protected Void doInBackground(final List<Invoice>... params) {
            invoiceDao.insertVideos(params[0]);
            return null;
        }
    }

    /**
     * Counts with the first id passed; the result is boxed, so a null from the DAO would fail on
     * unboxing in countDocuments.
     */
    private static class FindDocumentCountTask extends AsyncTask<Long, Void, Long > {
        private DocumentDao documentDao;

        FindDocumentCountTask(DocumentDao dao) {
            documentDao = dao;
        }


        @Override
        protected Long doInBackground(Long... ids) {
            return documentDao.countByProductId(ids[0]);
        }
    }

}
