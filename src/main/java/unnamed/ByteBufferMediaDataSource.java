/*
 * Feeds Android media playback from an in-memory ByteBuffer, reporting its limit as the size and
 * copying bytes from any requested offset.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferMediaDataSource extends MediaDataSource
{
    public final ByteBuffer buffer;
    
    public ByteBufferMediaDataSource(final ByteBuffer buffer) {
        this.buffer = buffer;
    }
    
    @Override
    public final void close() {
    }
    
    @Override
    public final long getSize() {
        return this.buffer.limit();
    }
    
    @Override
    public final int readAt(final long newPosition, final byte[] array, final int offset, final int n) {
        final ByteBuffer buffer = this.buffer;
        // Offsets at or past the limit return -1, the end-of-data signal.
        if (newPosition >= buffer.limit()) {
            return -1;
        }
        ((Buffer)buffer).position((int)newPosition);
        // Copies at most what remains: limit 100, offset 90 and n 32 copy 10 bytes.
        final int min = Math.min(n, buffer.remaining());
        buffer.get(array, offset, min);
        return min;
    }
}
