/*
 * A Failure that records a cancellation: when no cause is given it creates a CancellationException
 * whose message names the continuation wrapper, and it passes ownCompletion on to the superclass.
 * The static block looks up the raw field offset of the volatile _resumed$volatile flag through
 * UnsafeAccess, so the flag can be read or swapped by offset; each instance starts with the flag
 * at 0.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelledFailure extends Failure {
    public static final long RESUMED_OFFSET;
    private volatile int _resumed$volatile;

    static {
        try {
            RESUMED_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(CancelledFailure.class.getDeclaredField("_resumed$volatile"));
        } catch (Throwable thrown) {
            // A missing field or lookup error is rethrown unchecked, so the class fails to
            // initialise.
            throw rethrow(thrown);
        }
    }

    public CancelledFailure(ContinuationWrapper continuationWrapper, Throwable cause, boolean ownCompletion) {
        super(cause == null ? (Throwable) (new CancellationException("Continuation " + continuationWrapper + " was cancelled normally")) : cause, ownCompletion);
        this._resumed$volatile = 0;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
