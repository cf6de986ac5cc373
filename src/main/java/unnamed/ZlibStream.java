/*
 * Pairs a raw zlib engine with a BufferSink for one direction. Mode 1 builds an Inflater that
 * reads through a buffering source over the buffer. Other modes build a Deflater that writes
 * compressed output into the buffer. close shuts the stream that matches the mode.
 */
package unnamed;

import java.io.Closeable;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class ZlibStream implements Closeable {
   public final byte mode;
   public final Object zlibState;
   public final BufferSink buffer;
   public final Closeable stream;
   public final boolean wrapped;

   public ZlibStream(byte mode, boolean wrapped) {
      this.mode = mode;
      switch(mode) {
      case 1:
         this.wrapped = wrapped;
         BufferSink inflateBuffer = new BufferSink();
         this.buffer = inflateBuffer;
         // nowrap true expects raw deflate data with no zlib header or checksum.
         Inflater inflater = new Inflater(true);
         this.zlibState = inflater;
         this.stream = new InflatingSource(new BufferingSource(inflateBuffer), inflater);
         return;
      default:
         this.wrapped = wrapped;
         BufferSink deflateBuffer = new BufferSink();
         this.buffer = deflateBuffer;
         // Level -1 is the default compression level; nowrap true writes raw deflate without a
         // zlib header or checksum.
         Deflater deflater = new Deflater(-1, true);
         this.zlibState = deflater;
         this.stream = new DeflatingSink(deflateBuffer, deflater);
      }
   }

   @Override
   public final void close() {
      switch(this.mode) {
      case 0:
         ((DeflatingSink)this.stream).close();
         break;
      default:
         ((InflatingSource)this.stream).close();
      }

   }
}
