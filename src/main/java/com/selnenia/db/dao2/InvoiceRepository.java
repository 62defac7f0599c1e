package com.selnenia.db.dao2;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.selnenia.db.QrlDatabase;
import com.selnenia.db.params.SyncParams;
import com.selnenia.db.dao.VideoDao;
import com.selnenia.db.model.Invoice;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Repository for invoices, with the DAO from getErrorCodeDao.
 */
public class InvoiceRepository {
    private VideoDao invoiceDao;

    public InvoiceRepository(Application application) {
        QrlDatabase db = QrlDatabase.getDatabase(application);
        invoiceDao = db.getVideoDao();
    }

    public LiveData<List<Invoice>> getInvoices() {
        LiveData<List<Invoice>> invoices = invoiceDao.getBookmarkedVideos();
        return invoices;
    }

    public LiveData<List<Invoice>> getInvoicesByAccount(long productId) {
        LiveData<List<Invoice>> invoices = invoiceDao.getVideosByProductId(productId);
        return invoices;
    }

    public LiveData<List<Invoice>> searchInvoices(String title) {
        LiveData<List<Invoice>> invoices = invoiceDao.searchVideosByTitle(title);
        return invoices;
    }


    /**
     * Carries the id in the count field, which the task reads back. Blocks until done and always
     * returns 1.
     */
    public int updateInvoiceStatus(long id, boolean paid) throws ExecutionException, InterruptedException {
        SyncParams objModel = new SyncParams();
        objModel.setCount(id);
        objModel.setEnabled(paid);
        UpdateInvoiceStatusTask task = new UpdateInvoiceStatusTask(invoiceDao);
        return task.execute(objModel).get();

    }


    private static class UpdateInvoiceStatusTask extends AsyncTask<SyncParams, Void, Integer> {
        private VideoDao invoiceDao;

        UpdateInvoiceStatusTask(VideoDao dao) {
            invoiceDao = dao;
        }

        @Override
        protected Integer doInBackground(SyncParams... params) {
            // The current clock time is passed on with each update.
            invoiceDao.updateBookmark(params[0].getCount(), params[0].isEnabled(), System.currentTimeMillis());
            return 1;
        }
    }
}
