/*
 * Base for sources that read through the shared SourceState's source, with a ForwardingTimeout
 * wrapping that source's timeout. When a read fails with IOException, the connection is cancelled
 * and the state moves from 5 to 6 before the exception goes on.
 */
package unnamed;

import java.io.IOException;

public abstract class DelegatingSource2
        implements Source {
    public boolean closed;
    public final SourceState sourceState;

    public final ForwardingTimeout timeout;

    public DelegatingSource2(SourceState sourceState) {
        this.sourceState = sourceState;
        this.timeout = new ForwardingTimeout(sourceState.source.timeout());
    }

    /**
     * Returns at once when the state is already 6, and any state other than 5 or 6 throws. From 5
     * it detaches the timeout by pointing the wrapper at Timeout.NONE and clearing deadline and
     * timeout on the old delegate, then sets 6.
     */
    public final void closeIfNeeded() {
        SourceState owner = sourceState;

        if (owner.state == 6) return;
        if (owner.state != 5) {
            throw new IllegalStateException("state: " + (int) owner.state);
        }
        ForwardingTimeout t = timeout;
        Timeout delegate = t.delegate;
        t.delegate = Timeout.NONE;
        delegate.clearDeadline();
        delegate.clearTimeout();

        owner.state = 6;
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public long read(BufferSink sink, long byteCount) {
        try {
            SourceState sourceState = this.sourceState;
            // getClass() rejects a null sink with NullPointerException.
            sink.getClass();
            try {
                // lets the compiler accept the IOException handler below
                if (false) {
                    throw (IOException) null;
                }
                return sourceState.source.read(sink, byteCount);
            } catch (IOException e) {
                sourceState.connection.cancel();
                closeIfNeeded();
                throw e;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
