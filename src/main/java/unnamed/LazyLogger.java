/*
 * Creates the java.util.logging Logger for a class on first use with double-checked locking. The
 * volatile field lets later calls skip the lock, and the second check inside the lock keeps two
 * threads from each creating and storing one.
 */
package unnamed;

import java.util.logging.Logger;

public final class LazyLogger {
    public final String className;
    public volatile Logger logger;
    public final LockObject lock = new LockObject();

    public LazyLogger(Class cls) {
        this.className = cls.getName();
    }

    public final Logger getLogger() {
        Logger logger;
        Logger cached = this.logger;
        if (cached != null) {
            return cached;
        }
        synchronized (this.lock) {
            logger = this.logger;
            if (logger == null) {
                logger = Logger.getLogger(this.className);
                this.logger = logger;
            }
        }
        return logger;
    }
}
