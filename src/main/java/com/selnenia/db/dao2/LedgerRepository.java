package com.selnenia.db.dao2;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.selnenia.db.QrlDatabase;
import com.selnenia.db.params.SyncParams;
import com.selnenia.db.dao.ProductDao;
import com.selnenia.db.dao.VideoDao;
import com.selnenia.db.model.Reminder;
import com.selnenia.db.model.Transfer;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Repository over two DAOs taken from getProductDao and getVideoDao; bookmarks and products
 * both come from productDao.
 */
public class LedgerRepository {
    private ProductDao productDao;
    private VideoDao videoDao;

    public LedgerRepository(Application application) {
        QrlDatabase db = QrlDatabase.getDatabase(application);
        this.productDao = db.getProductDao();
        this.videoDao = db.getVideoDao();
    }


    public LiveData<List<Reminder>> getAllBookmarks() {
        return productDao.getBookmarkedSummaries();
    }

    public LiveData<List<Transfer>> getBookmarkedProducts() {
        return productDao.getBookmarkedProducts();
    }

    public LiveData<List<Transfer>> getProductsByCategory(long categoryId) {
        return productDao.getProductsByCategoryId(categoryId);
    }

    public LiveData<Transfer> getProductById(long productId) {
        return productDao.getProductById(productId);
    }

    public LiveData<List<Reminder>> getSummariesByProduct(long productId) {
        return productDao.getSummariesByProductId(productId);
    }

    public LiveData<List<Reminder>> getRecentBookmarks() {
        return productDao.getRecentBookmarks();
    }

    /**
     * Blocks until the background call returns; the result is whatever videoDao.countByProductId
     * gives for the passed value.
     */
    public long countVideos(long productId) throws ExecutionException, InterruptedException {
        GetInvoiceTotalTask task = new GetInvoiceTotalTask(videoDao);
        return task.execute(productId).get();
    }

    public LiveData<List<Transfer>> searchProducts(String title) {
        return productDao.searchProductsByTitle(title);
    }

    /**
     * Carries the argument in productId. Blocks until done and always returns 1.
     */
    public int updateProductBookmark(long productId, boolean bookmarked) throws ExecutionException, InterruptedException {
        SyncParams params = new SyncParams();
        params.setProductId(productId);
        params.setBookmark(bookmarked);
        SetTransferEnabledTask task = new SetTransferEnabledTask(productDao);

        return task.execute(params).get();
    }

    /**
     * The bookmarked argument is never read. The string goes into serviceTag, and the task deletes rows by
     * it. Execution and interrupt errors are printed and swallowed, so callers never learn the
     * delete failed.
     */
    public void deleteServiceTag(String serviceTag, boolean bookmarked) {
        SyncParams params = new SyncParams();
        params.setServiceTag(serviceTag);
        try {
            UpdateTransferKeyTask task = new UpdateTransferKeyTask(productDao);
            task.execute(params).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }



    private static class UpdateTransferKeyTask extends AsyncTask<SyncParams, Void, Integer> {
        private ProductDao productDao;

        UpdateTransferKeyTask(ProductDao dao) {
            productDao = dao;
        }

        @Override
        protected Integer doInBackground(SyncParams... params) {
            productDao.deleteServiceTag(params[0].getServiceTag());
            return 1;
        }
    }

    private static class SetTransferEnabledTask extends AsyncTask<SyncParams, Void, Integer> {
        private ProductDao productDao;

        SetTransferEnabledTask(ProductDao dao) {
            productDao = dao;
        }

        @Override
        protected Integer doInBackground(SyncParams... params) {
            // The current clock time is passed on with each update.
            productDao.updateBookmark(params[0].getProductId(), params[0].isBookmark(), System.currentTimeMillis());
            return 1;
        }
    }

    private static class GetInvoiceTotalTask extends AsyncTask<Long, Void, Long> {
        private VideoDao videoDao;


        GetInvoiceTotalTask(VideoDao dao) {
            videoDao = dao;
        }

        @Override
        protected Long doInBackground(Long... params) {
            // Returns the DAO result for the first value; a null result fails on unboxing in
            // countVideos.
            return videoDao.countByProductId(params[0]);
        }
    }

}
