/*
 * checkNotReleased calls Errors.fail with Already released once the volatile released flag is set.
 */
package unnamed;

public final class ReleaseGuard {
    public volatile boolean released;

    public final void checkNotReleased() {
        if (!released) {
            return;
        }
        Errors.fail("Already released");
    }
}
