/*
 * Task body whose work depends on kind: 0 sends a ping on an Http2Connection, 1 evicts idle
 * connections from a ConnectionPool, and any other kind calls a Function0 payload. runOnce returns
 * -1 for kind 0 and the Function0 kinds. For kind 1 it returns either -1 or a delay in nanoseconds
 * worked out from the pool's keep-alive limit.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.jvm.functions.Function0;

public final class CleanupTask extends NamedRunnable {
    public final byte kind;
    public final Object payload;

    @Override
    public final long runOnce() {
        byte b = this.kind;
        Object obj = this.payload;
        switch (b) {
            case 0:
                Http2Connection http2Connection = (Http2Connection) obj;
                http2Connection.getClass();
                try {
                    http2Connection.writer.ping(2, 0, false);
                } catch (IOException e) {
                    ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
                    http2Connection.close(errorCode, errorCode, e);
                }
                return -1L;
            case 1:
                ConnectionPool connectionPool = (ConnectionPool) obj;
                long jNanoTime = System.nanoTime();
                // i3 counts connections still carrying calls and i4 counts idle ones; jMin ends as
                // the longest idle time and realConnection as the connection holding it.
                int i3 = 0;
                int i4 = 0;
                long jMin = Long.MIN_VALUE;
                RealConnection realConnection = null;
                for (RealConnection realConnection2 : (ConcurrentLinkedQueue<RealConnection>) connectionPool.connections) {
                    realConnection2.getClass();
                    synchronized (realConnection2) {
                        if (connectionPool.pruneAndGetAllocationCount(realConnection2, jNanoTime) > 0) {
                            i3++;
                        } else {
                            i4++;
                            long j = jNanoTime - realConnection2.idleAtNs;
                            if (j > jMin) {
                                realConnection = realConnection2;
                                jMin = j;
                            }
                        }
                    }
                }
                long j2 = connectionPool.keepAliveDurationNs;
                long delay = -1L;
                // Eviction runs once the longest idle time reaches keep-alive or more than 5
                // connections are idle. Example: keep-alive 300 s, 2 idle connections and a
                // longest idle time of 120 s give a delay of 180 s. With only busy connections the
                // delay is the full keep-alive, and an empty pool returns -1.
                if (jMin < j2 && i4 <= 5) {
                    if (i4 > 0) {
                        delay = j2 - jMin;
                    } else if (i3 > 0) {
                        delay = j2;
                    }
                } else {
                    // evict the longest idle connection, closing its socket outside the lock
                    realConnection.getClass();
                    synchronized (realConnection) {
                        delay = 0L;
                        // Returns 0 without evicting if, since the scan, the connection took a
                        // call or its idleAtNs moved; in the second case idleAtNs + jMin no longer
                        // equals the scan time.
                        if (!realConnection.calls.isEmpty()) {
                            return delay;
                        }
                        if (realConnection.idleAtNs + jMin != jNanoTime) {
                            return delay;
                        }
                        realConnection.noNewExchanges = true;
                        // The noNewExchanges mark and the removal from the pool happen together
                        // under the connection's lock.
                        connectionPool.connections.remove(realConnection);
                    }
                    Socket socket = realConnection.socket;
                    socket.getClass();
                    ImmutableList.closeQuietly(socket);
                    if (connectionPool.connections.isEmpty()) {
                        connectionPool.cleanupQueue.cancelAll();
                    }
                }
                // After an eviction the returned delay is 0.
                return delay;
            default:
                ((Function0) obj).invoke();
                return -1L;
        }
    }

    /**
     * The pool constructor fixes kind to 1.
     */
    public CleanupTask(ConnectionPool connectionPool, String str) {
        super(str, true);
        this.kind = 1;
        this.payload = connectionPool;
    }

    public CleanupTask(String str, Object obj, byte b) {
        super(str, true);
        this.kind = b;
        this.payload = obj;
    }
}
