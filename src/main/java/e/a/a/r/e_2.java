package e.a.a.r;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link InputStream} that uses the mark limit to set an absolute limit on
 * the number of bytes that can be read.
 */
public class e_2 extends FilterInputStream {
    /**
     * Bytes left before the mark limit; Integer.MIN_VALUE means no mark is active and reads are
     * unlimited.
     */
    private int c = Integer.MIN_VALUE;

    public e_2(InputStream in) {
        super(in);
    }

    /**
     * How many bytes we can read before reaching the mark limit.
     *
     * @param readLimit Number of bytes you want to read.
     */
    private long a(long readLimit) {
        if (c == 0) { // We've reached the mark limit.
            return -1;
        } else if (c != Integer.MIN_VALUE && readLimit > c) {
            // We have a limit and we want to read more bytes than we have left within the limit.
            return c;
        }
        return readLimit; // Read requested before reaching the limit.
    }

    /**
     * Keep track of amount of bytes requested
     *
     * @param readCount Bytes we have read, but haven't reached the limit yet.
     */
    private void b(long readCount) {
        // A result of -1 means end of stream and must not increase the remaining count.
        if (c != Integer.MIN_VALUE && readCount != -1) {
            c -= readCount;
        }
    }

    @Override
    public int available() throws IOException {
        return c == Integer.MIN_VALUE ? super.available() : Math.min(c, super.available());
    }

    @Override
    public void mark(int readlimit) {
        super.mark(readlimit);
        c = readlimit;
    }

    @Override
    public int read() throws IOException {
        if (a(1) == -1)
            return -1;
        int ret = super.read();
        b(1);
        return ret;
    }

    @Override
    public void reset() throws IOException {
        super.reset();
        // After a reset there is no limit until the next mark.
        c = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long readLimit) throws IOException {
        readLimit = a(readLimit);
        // Unlike InputStream.skip, this returns -1 once the limit is reached.
        if (readLimit == -1)
            return -1;
        long ret = super.skip(readLimit);
        b(ret);
        return ret;
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        // Requests are cut to the remaining limit; after mark(10), a 16-byte read asks for 10, and
        // the following read returns -1.
        int readLimit = (int) a(byteCount);
        if (readLimit == -1)
            return -1;
        int ret = super.read(buffer, offset, readLimit);
        b(ret);
        return ret;
    }
}
