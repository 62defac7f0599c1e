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
 * Repository over two DAOs taken from getDocumentDao and getErrorCodeDao; reminders and transfers
 * both come from accountDao.
 */
public class LedgerRepository {
    private ProductDao accountDao;
    private VideoDao invoiceDao;

    public LedgerRepository(Application application) {
        QrlDatabase db = QrlDatabase.getDatabase(application);
        this.accountDao = db.getProductDao();
        this.invoiceDao = db.getVideoDao();
    }


    public LiveData<List<Reminder>> getAllRecords() {
        LiveData<List<Reminder>> summaries = accountDao.getBookmarkedSummaries();
        return summaries;
    }

    public LiveData<List<Transfer>> getAllTransfers() {
        LiveData<List<Transfer>> transfers = accountDao.getBookmarkedProducts();
        return transfers;
    }

    public LiveData<List<Transfer>> getTransfersByAccount(long accountId) {
        LiveData<List<Transfer>> transfers = accountDao.getProductsByCategoryId(accountId);
        return transfers;
    }

    public LiveData<Transfer> getTransferById(long transferId) {
        LiveData<Transfer> transfer = accountDao.getProductById(transferId);
        return transfer;
    }

    public LiveData<List<Reminder>> getRecordsByAccount(long accountId) {
        LiveData<List<Reminder>> summaries = accountDao.getSummariesByProductId(accountId);
        return summaries;
    }

    public LiveData<List<Reminder>> getRecordList() {
        LiveData<List<Reminder>> summaries = accountDao.getRecentBookmarks();
        return summaries;
    }

    /**
     * Blocks until the background call returns; the result is whatever invoiceDao.insertVideo
     * gives for the passed value.
     */
    public long getInvoiceTotal(long created_at) throws ExecutionException, InterruptedException {
        GetInvoiceTotalTask task = new GetInvoiceTotalTask(invoiceDao);
        return task.execute(created_at).get();
    }

    public LiveData<List<Transfer>> searchTransfers(String memo) {
        LiveData<List<Transfer>> transfers = accountDao.searchProductsByTitle(memo);
        return transfers;
    }

    /**
     * Carries the id in recordId. Blocks until done and always returns 1.
     */
    public int setTransferEnabled(long id, boolean checked) throws ExecutionException, InterruptedException {
        SyncParams objModel = new SyncParams();
        objModel.setRecordId(id);
        objModel.setEnabled(checked);
        SetTransferEnabledTask task = new SetTransferEnabledTask(accountDao);

        return task.execute(objModel).get();
    }

    /**
     * The enabled argument is never read. The string goes into key, and the task deletes rows by
     * it. Execution and interrupt errors are printed and swallowed, so callers never learn the
     * delete failed.
     */
    public void updateTransferKey(String timestamp, boolean enabled) {
        SyncParams objModel = new SyncParams();
        objModel.setKey(timestamp);
        try {
            UpdateTransferKeyTask task = new UpdateTransferKeyTask(accountDao);
            task.execute(objModel).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }



    private static class UpdateTransferKeyTask extends AsyncTask<SyncParams, Void, Integer> {
        private ProductDao accountDao;

        UpdateTransferKeyTask(ProductDao dao) {
            accountDao = dao;
        }

        @Override
        protected Integer doInBackground(SyncParams... params) {
            accountDao.deleteServiceTag(params[0].getKey());
            return 1;
        }
    }

    private static class SetTransferEnabledTask extends AsyncTask<SyncParams, Void, Integer> {
        private ProductDao accountDao;

        SetTransferEnabledTask(ProductDao dao) {
            accountDao = dao;
        }

        @Override
        protected Integer doInBackground(SyncParams... params) {
            // The current clock time is passed on with each update.
            accountDao.updateBookmark(params[0].getRecordId(), params[0].isEnabled(), System.currentTimeMillis());
            return 1;
        }
    }

    private static class GetInvoiceTotalTask extends AsyncTask<Long, Void, Long> {
        private VideoDao invoiceDao;


        GetInvoiceTotalTask(VideoDao dao) {
            invoiceDao = dao;
        }

        @Override
        protected Long doInBackground(Long... params) {
            // Returns the DAO result for the first value; a null result fails on unboxing in
            // getInvoiceTotal.
            return invoiceDao.countByProductId(params[0]);
        }
    }

}
