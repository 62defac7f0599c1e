/*
 * Gives LiveData views of videos (Invoice) from the video DAO and sets one video's bookmark flag.
 * updateVideoBookmark packs the id and flag into a SyncParams, runs UpdateInvoiceStatusTask and
 * waits on get(), so the write is done when it returns.
 */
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
 * Repository for videos, with the DAO from getVideoDao.
 */
public class InvoiceRepository {
    private VideoDao videoDao;

    public InvoiceRepository(Application application) {
        QrlDatabase db = QrlDatabase.getDatabase(application);
        videoDao = db.getVideoDao();
    }

    public LiveData<List<Invoice>> getBookmarkedVideos() {
        return videoDao.getBookmarkedVideos();
    }

    public LiveData<List<Invoice>> getVideosByProduct(long productId) {
        return videoDao.getVideosByProductId(productId);
    }

    /**
     * The title reaches the DAO unchanged; no trimming or wildcards are added here.
     */
    public LiveData<List<Invoice>> searchVideos(String title) {
        return videoDao.searchVideosByTitle(title);
    }


    /**
     * Carries the argument in the videoId field, which the task reads back. Blocks until done and always
     * returns 1.
     */
    public int updateVideoBookmark(long videoId, boolean bookmarked) throws ExecutionException, InterruptedException {
        SyncParams params = new SyncParams();
        params.setVideoId(videoId);
        params.setBookmark(bookmarked);
        UpdateInvoiceStatusTask task = new UpdateInvoiceStatusTask(videoDao);
        return task.execute(params).get();

    }


    /**
     * Static, so it keeps only the DAO and no reference to the repository.
     */
    private static class UpdateInvoiceStatusTask extends AsyncTask<SyncParams, Void, Integer> {
        private VideoDao videoDao;

        UpdateInvoiceStatusTask(VideoDao dao) {
            videoDao = dao;
        }

        @Override
        protected Integer doInBackground(SyncParams... params) {
            // Reads videoId, the field updateVideoBookmark filled; the current time is taken on
            // the background thread and passed along with the id and the flag.
            videoDao.updateBookmark(params[0].getVideoId(), params[0].isBookmark(), System.currentTimeMillis());
            return 1;
        }
    }
}
