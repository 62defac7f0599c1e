package androidx.room.z0;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class b {
    public int a;
    public int b;

    /**
     * Subclasses apply their change to the given database; the two ints are public fields.
     */
    public abstract void a(SupportSQLiteDatabase database);
}
