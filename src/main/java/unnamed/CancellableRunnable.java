/*
 * Wraps a Runnable so the delegate runs only while cancelled is false; ran is set just before
 * delegating, so it reads true even if the delegate then throws.
 */
package unnamed;

public final class CancellableRunnable implements Runnable {
    public final Runnable delegate;
    public boolean cancelled;
    public boolean ran;

    public CancellableRunnable(Runnable runnable) {
        this.delegate = runnable;
    }

    @Override
    public final void run() {
        if (!this.cancelled) {
            this.ran = true;
            this.delegate.run();
        }
    }
}
