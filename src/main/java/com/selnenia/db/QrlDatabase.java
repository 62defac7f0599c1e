package com.selnenia.db;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.selnenia.db.dao.CategoryDao;
import com.selnenia.db.dao.DocumentDao;
import com.selnenia.db.dao.ErrorCodeDao;
import com.selnenia.db.dao.ProductDao;
import com.selnenia.db.dao.ServiceTagDao;
import com.selnenia.db.dao.VideoDao;

/**
 * The app's Room database: one instance per process. The tables and DAOs are written by hand in
 * QrlDatabase_Impl. The getter names do not match the DAO types they return (getDocumentDao gives
 * the product DAO, getProductDao the document DAO, getErrorCodeDao the video DAO,
 * getServiceTagDao the error-code DAO and getVideoDao the service-tag DAO); the repositories
 * call them under these names.
 */
public abstract class QrlDatabase extends RoomDatabase {
    private static volatile QrlDatabase INSTANCE;

    public abstract CategoryDao getCategoryDao();

    public abstract ProductDao getDocumentDao();

    public abstract DocumentDao getProductDao();

    public abstract VideoDao getErrorCodeDao();

    public abstract ErrorCodeDao getServiceTagDao();

    public abstract ServiceTagDao getVideoDao();

    public static QrlDatabase getDatabase(final Application application) {
        if (INSTANCE == null) {
            synchronized (QrlDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(application.getApplicationContext(),
                            QrlDatabase.class, "qrl_database").build();
                }
            }
        }
        return INSTANCE;
    }
}
