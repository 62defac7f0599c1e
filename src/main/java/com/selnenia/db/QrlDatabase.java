/*
 * Gives the process a single Room database file named qrl_database and exposes one DAO per table.
 * Callers obtain it through getDatabase, which builds it on first use and returns the same
 * instance afterwards.
 */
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
 * QrlDatabase_Impl.
 */
public abstract class QrlDatabase extends RoomDatabase {
    /**
     * Declared volatile so a thread that reads INSTANCE outside the lock sees a fully built
     * database.
     */
    private static volatile QrlDatabase INSTANCE;

    public abstract CategoryDao getCategoryDao();

    public abstract ProductDao getProductDao();

    public abstract DocumentDao getDocumentDao();

    public abstract VideoDao getVideoDao();

    public abstract ErrorCodeDao getErrorCodeDao();

    public abstract ServiceTagDao getServiceTagDao();

    public static QrlDatabase getDatabase(final Application application) {
        // Checked twice: the outer test skips locking once the database exists, and the inner test
        // stops two threads that both saw null from each building a database.
        if (INSTANCE == null) {
            synchronized (QrlDatabase.class) {
                if (INSTANCE == null) {
                    // Built from the application context, so the database never holds on to an
                    // activity.
                    INSTANCE = Room.databaseBuilder(application.getApplicationContext(),
                            QrlDatabase.class, "qrl_database").build();
                }
            }
        }
        return INSTANCE;
    }
}
