package androidx.room.z0;

import d.o.a.g_2;

public abstract class b {
    public int a;
    public int b;

    /**
     * Subclasses apply their change to the given database; the two ints are public fields.
     */
    public abstract void a(g_2 database);
}
