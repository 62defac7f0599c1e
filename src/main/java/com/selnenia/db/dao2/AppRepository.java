/*
 * Writes categories (Setting), documents, products (Transfer) and videos (Invoice) through four
 * DAOs from the shared QrlDatabase, reads categories as LiveData and counts documents per product.
 * Each save wraps its list in a new static AsyncTask and returns without waiting, so two saves may
 * finish in any order. countDocuments instead waits on its task with get(), which turns the
 * background count into a plain return value. The tasks hold only a DAO, not the repository.
 */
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

public class AppRepository {
    private CategoryDao categoryDao;
    private DocumentDao documentDao;
    private ProductDao productDao;
    private VideoDao videoDao;
    /**
     * Replaced on every getCategories call, so it only ever holds the most recent LiveData handed
     * out.
     */
    private LiveData<List<Setting>> categories;

    public AppRepository(Application application) {
        QrlDatabase db = QrlDatabase.getDatabase(application);
        this.categoryDao = db.getCategoryDao();
        this.productDao = db.getProductDao();
        this.documentDao = db.getDocumentDao();
        this.videoDao = db.getVideoDao();
    }
    public LiveData<List<Setting>> getCategories() {
        categories = categoryDao.getAll();
        return categories;
    }

    /**
     * Blocks the caller until the count is ready. For productId 42 the task runs
     * countByProductId(42) on a background thread, and get() unboxes the result. An interruption
     * or a failure inside the task surfaces as the declared exceptions.
     */
    public long countDocuments(long productId) throws ExecutionException, InterruptedException {
        FindDocumentCountTask task = new FindDocumentCountTask(documentDao);
        return task.execute(productId).get();
    }

    /**
     * Fire-and-forget: the DAO insert runs after this returns, with no completion callback.
     */
    public void saveCategories(ArrayList<Setting> categories) {
        InsertSettingsTask task = new InsertSettingsTask(categoryDao);
        task.execute(categories);
    }

    public void saveDocuments(ArrayList<Document> documents) {
        InsertDocumentsTask task = new InsertDocumentsTask(documentDao);
        task.execute(documents);
    }

    public void saveProducts(ArrayList<Transfer> products) {
        InsertTransfersTask task = new InsertTransfersTask(productDao);
        task.execute(products);
    }

    public void saveVideos(ArrayList<Invoice> videos) {
        InsertInvoicesTask task = new InsertInvoicesTask(videoDao);
        task.execute(videos);
    }


    private static class InsertSettingsTask extends AsyncTask<List<Setting>, Void, Void> {
        private CategoryDao categoryDao;

        InsertSettingsTask(CategoryDao dao) {
            categoryDao = dao;
        }

        @Override
        protected Void doInBackground(final List<Setting>... params) {
            // Only the first list argument is inserted; every save method passes exactly one.
            categoryDao.insert(params[0]);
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
        private ProductDao productDao;

        InsertTransfersTask(ProductDao dao) {
            productDao = dao;
        }

        @Override
        protected Void doInBackground(final List<Transfer>... params) {
            productDao.insert(params[0]);
            return null;
        }
    }
    private static class InsertInvoicesTask extends AsyncTask<List<Invoice>, Void, Void> {
        private VideoDao videoDao;

        InsertInvoicesTask(VideoDao dao) {
            videoDao = dao;
        }

        @Override
        protected Void doInBackground(final List<Invoice>... params) {
            // Invoice lists go through insertVideos on the video DAO, not a generic insert.
            videoDao.insertVideos(params[0]);
            return null;
        }
    }

    private static class FindDocumentCountTask extends AsyncTask<Long, Void, Long > {
        private DocumentDao documentDao;

        FindDocumentCountTask(DocumentDao dao) {
            documentDao = dao;
        }


        @Override
        protected Long doInBackground(Long... ids) {
            // Reads only the first id; countDocuments always supplies exactly one.
            return documentDao.countByProductId(ids[0]);
        }
    }

}
