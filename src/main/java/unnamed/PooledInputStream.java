/*
 * InputStream that forwards every call to a DelegateStream and can be reused through a shared
 * pool. read and skip do not propagate IOException: the exception is stored in ioException and
 * becomes -1 or 0. Callers must therefore check ioException after reading to tell a failure from
 * the end of the stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class PooledInputStream extends InputStream {
    /**
     * Shared pool guarded by its own monitor; recycle adds instances to it.
     */
    public static final ArrayDeque POOL = new ArrayDeque(0);
    public DelegateStream delegate;
    public IOException ioException;

    /**
     * Both fields are cleared before pooling, so a reused stream needs a new delegate before any
     * other call.
     */
    public final void recycle() {
        this.ioException = null;
        this.delegate = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    @Override // java.io.InputStream
    public final int available() {
        return this.delegate.available();
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        this.delegate.close();
    }

    @Override // java.io.InputStream
    public final void mark(int i) {
        this.delegate.mark(i);
    }

    @Override // java.io.InputStream
    public final boolean markSupported() {
        this.delegate.getClass();
        return true;
    }

    @Override // java.io.InputStream
    public final int read(byte[] bArr) {
        try {
            return this.delegate.read(bArr);
        } catch (IOException e) {
            // A stored failure replaces any earlier one.
            this.ioException = e;
            return -1;
        }
    }

    @Override // java.io.InputStream
    public final void reset() {
        synchronized (this) {
            this.delegate.reset();
        }
    }

    @Override // java.io.InputStream
    public final long skip(long j) {
        try {
            return this.delegate.skip(j);
        } catch (IOException e) {
            this.ioException = e;
            return 0L;
        }
    }

    @Override // java.io.InputStream
    public final int read(byte[] bArr, int i, int i2) {
        try {
            return this.delegate.read(bArr, i, i2);
        } catch (IOException e) {
            this.ioException = e;
            return -1;
        }
    }

    @Override // java.io.InputStream
    public final int read() {
        try {
            return this.delegate.read();
        } catch (IOException e) {
            this.ioException = e;
            return -1;
        }
    }
}
