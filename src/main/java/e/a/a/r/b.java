package e.a.a.r;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * A recyclable {@link InputStream} that swallows exceptions thrown by reads and skips of its inner
 * stream and keeps the last one.
 */
public class b extends InputStream {
    /**
     * Pool of released wrappers; every poll and offer synchronizes on the queue itself.
     */
    private static final Queue<b> e_3 = g_2.c(0);

    private InputStream c;
    private IOException d;

    /**
     * Reuses a pooled wrapper when one is free, otherwise allocates a new one.
     */
    public static b b(InputStream toWrap) {
        b result;
        synchronized (e_3) {
            result = e_3.poll();
        }
        if (result == null) {
            result = new b();
        }
        result.g(toWrap);
        return result;
    }

    b() {
        // Do nothing.
    }

    /**
     * Last exception swallowed by a read or skip, or null if none since this wrapper was handed
     * out.
     */
    public IOException a() {
        return d;
    }

    @Override
    public int available() throws IOException {
        return c.available();
    }

    /**
     * Clears both fields and returns this wrapper to the pool; stream calls after this hit a null
     * inner stream.
     */
    public void c() {
        d = null;
        c = null;
        synchronized (e_3) {
            e_3.offer(this);
        }
    }

    @Override
    public void close() throws IOException {
        c.close();
    }

    void g(InputStream toWrap) {
        this.c = toWrap;
    }

    @Override
    public void mark(int readlimit) {
        c.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return c.markSupported();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            return c.read(buffer);
        } catch (IOException e) {
            // A failed read looks like end of stream, so callers must check a() to tell the two
            // apart.
            d = e;
            return -1;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        c.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {
            return c.skip(byteCount);
        } catch (IOException e) {
            d = e;
            // A failed skip reports zero bytes skipped.
            return 0;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            return c.read(buffer, offset, length);
        } catch (IOException e) {
            d = e;
            return -1;
        }
    }

    @Override
    public int read() throws IOException {
        try {
            return c.read();
        } catch (IOException e) {
            d = e;
            return -1;
        }
    }
}
