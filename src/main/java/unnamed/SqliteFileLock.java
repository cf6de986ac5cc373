/*
 * Guards a database file with a per-path thread lock and an optional cross-process lock on a
 * "<name>.lck" file. The constructor shares one ReentrantLock per absolute lock-file path through
 * a static map, so instances for the same path in this process exclude each other. lock() always
 * takes that thread lock first and, when asked, an exclusive FileChannel lock; unlock() closes the
 * channel, which drops the file lock, then releases the thread lock, so each lock() needs a
 * matching unlock() on the same thread.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class SqliteFileLock {
    public static final HashMap LOCKS_BY_PATH;
    public FileChannel channel;
    public final boolean inProcess;
    public final File lockFile;
    public final Lock threadLock;
    
    static {
        LOCKS_BY_PATH = new HashMap();
    }
    
    public SqliteFileLock(final String name, final File parent, final boolean inProcess) {
        name.getClass();
        parent.getClass();
        this.inProcess = inProcess;
        this.lockFile = new File(parent, name.concat(".lck"));
        final String absolutePath = this.lockFile.getAbsolutePath();
        absolutePath.getClass();
        final HashMap locksByPath = SqliteFileLock.LOCKS_BY_PATH;
        // The map is guarded so two constructors racing on the same path cannot create two
        // different locks.
        synchronized (locksByPath) {
            Lock threadLock;
            if ((threadLock = (Lock) locksByPath.get(absolutePath)) == null) {
                threadLock = new ReentrantLock();
                locksByPath.put(absolutePath, threadLock);
            }
            this.threadLock = threadLock;
        }
    }
    
    /**
     * The thread lock stays held even when the file lock fails; that failure is only logged and
     * leaves channel null, so callers must still call unlock().
     */
    public final void lock(final boolean b) {
        final File lockFile = this.lockFile;
        this.threadLock.lock();
        if (b) {
            try {
                final File parent = lockFile.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                final FileChannel channel = new FileOutputStream(lockFile).getChannel();
                // If locking fails, the channel is closed before the error is rethrown to the
                // outer catch, so a failed attempt leaves no open channel.
                try {
                    channel.lock();
                }
                catch (final IOException lockEx) {
                    ((AbstractInterruptibleChannel)channel).close();
                    throw lockEx;
                }
                this.channel = channel;
            }
            catch (final IOException ex) {
                this.channel = null;
                Log.w("SupportSQLiteLock", "Unable to grab file lock.", (Throwable)ex);
            }
        }
    }
    
    public final void unlock() {
        try {
            final FileChannel channel = this.channel;
            if (channel != null) {
                ((AbstractInterruptibleChannel)channel).close();
            }
        }
        catch (final IOException ex) {}
        // Close errors above are ignored, so this release runs even when closing fails.
        this.threadLock.unlock();
    }
}
