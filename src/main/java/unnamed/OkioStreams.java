/*
 * Wraps sockets and input streams in timed sinks and sources; the socket variants share one
 * SocketTimeout between the outer wrapper and the raw stream adapter.
 */
package unnamed;

import java.io.InputStream;
import java.net.Socket;
import java.util.Objects;
import java.util.logging.Logger;

public abstract class OkioStreams {
    public static final Logger logger = Logger.getLogger("okio.Okio");

    public static final TimedSink sink(Socket socket) {
        try {
            SocketTimeout timeout = new SocketTimeout(socket);
            StreamSink streamSink = new StreamSink(Objects.requireNonNull(socket.getOutputStream()), timeout);
            return new TimedSink(timeout, streamSink);
        } catch (Throwable th) {
            // rethrow passes the IOException from getOutputStream or getInputStream through
            // unchanged without a throws clause.
            throw rethrow(th);
        }
    }

    public static final TimedSource streamSource(InputStream inputStream) {
        // getClass() on a null stream throws NullPointerException before any wrapper is built;
        // each source gets a fresh Deadline.
        inputStream.getClass();
        return new TimedSource(inputStream, new Deadline());
    }

    public static final TimedSource socketSource(Socket socket) {
        try {
            SocketTimeout timeout = new SocketTimeout(socket);
            TimedSource source = new TimedSource(Objects.requireNonNull(socket.getInputStream()), timeout);
            return new TimedSource(timeout, source);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
