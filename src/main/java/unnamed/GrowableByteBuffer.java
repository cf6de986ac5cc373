/*
 * Collects byte ranges into a byte array that grows on demand, but only once the enabled flag is
 * set.
 */
package unnamed;

import java.util.Arrays;

public final class GrowableByteBuffer {
   public static final byte[] MARKER_BYTES = new byte[]{(byte)0, (byte)0, (byte)1};
   public Object buffer;
   public int mark;
   public boolean enabled;
   public int writePos;

   public GrowableByteBuffer(BufferItem... items) {
      this.buffer = items;
      this.writePos = -1;
      this.mark = -1;
      this.enabled = false;
   }

   public GrowableByteBuffer() {
   }

   /**
    * Copies source[start, end) to writePos while enabled, and does nothing otherwise. When the
    * array is too small, it grows to twice the needed length: with writePos 10, a 6-byte range and
    * length 12, it grows to 32.
    */
   public void appendBytes(byte[] source, int start, int end) {
      if(this.enabled) {
         int count = end - start;
         byte[] current = (byte[])this.buffer;
         byte[] target = current;
         if(current.length < this.writePos + count) {
            target = Arrays.copyOf(current, (this.writePos + count) * 2);
            this.buffer = target;
         }

         System.arraycopy(source, start, target, this.writePos, count);
         this.writePos += count;
      }

   }
}
