/*
 * Wraps another SampleReader so that reads stop at the ClipWindow's bounds. While the window has a
 * pending discontinuity, every read, skip and readiness check is held back. Format reads have
 * their encoder delay or padding cleared when the clip cuts the start or end. A sample at or past
 * endUs is turned into a single latched end-of-stream buffer.
 */
package unnamed;

public final class ClippedSampleStream implements SampleReader {
   /**
    * Set once the clip end has been reached; later reads return end of stream without touching the
    * wrapped stream.
    */
   public boolean sentEndOfStream;
   public final ClipWindow clipping;
   public final SampleReader stream;

   public ClippedSampleStream(ClipWindow clipping, SampleReader stream) {
      this.clipping = clipping;
      this.stream = stream;
   }

   @Override
   public final boolean isReady() {
      // Reports not ready while a discontinuity is pending, even if the wrapped stream has data,
      // so callers come back through readData only after the window clears it.
      return !this.clipping.isPendingDiscontinuity() && this.stream.isReady();
   }

   @Override
   public final void maybeThrowError() {
      this.stream.maybeThrowError();
   }

   @Override
   public final int readData(FormatSlot formatSlot, InputBuffer buffer, int readFlags) {
      ClipWindow clipping = this.clipping;
      if(clipping.isPendingDiscontinuity()) {
         // Nothing is read while the discontinuity is pending, so no sample from before the clip
         // boundary leaks out.
         return -3;
      } else if(this.sentEndOfStream) {
         // Flag 4 marks the buffer as end of stream; returning -4 delivers it as a buffer result.
         buffer.flags = 4;
         return -4;
      } else {
         // Taken before the read so the end check below sees the buffered position as it was
         // before this call.
         long bufferedPosition = clipping.getBufferedPositionUs();
         int result = this.stream.readData(formatSlot, buffer, readFlags);
         if(result == -5) {
            TrackFormat format = (TrackFormat)formatSlot.format;
            int padding = format.encoderPadding;
            int delay = format.encoderDelay;
            if(delay != 0 || padding != 0) {
               // A clip that starts after zero has already cut away the priming samples, so the
               // encoder delay no longer applies; likewise a set endUs drops the trailing padding.
               if(clipping.startUs != 0L) {
                  delay = 0;
               }

               if(clipping.endUs != Long.MIN_VALUE) {
                  padding = 0;
               }

               // The format is rebuilt and written back into formatSlot only when delay or padding
               // was non-zero, so unchanged formats pass through as read.
               TrackFormatBuilder builder = format.buildUpon();
               builder.encoderDelay = delay;
               builder.encoderPadding = padding;
               formatSlot.format = new TrackFormat(builder);
               result = -5;
            }

            return result;
         } else {
            long endUs = clipping.endUs;
            // Ends the stream either on a sample at or past endUs (for example endUs 5000000 and
            // timeUs 5000000), or on a -3 result when the window's buffered position was
            // Long.MIN_VALUE and the buffer is not waiting for keys.
            if(endUs != Long.MIN_VALUE && (result == -4 && buffer.timeUs >= endUs || result == -3 && bufferedPosition == Long.MIN_VALUE && !buffer.waitingForKeys)) {
               // The read sample is discarded and replaced by an empty end-of-stream buffer.
               buffer.clear();
               buffer.flags = 4;
               this.sentEndOfStream = true;
               return -4;
            }

            return result;
         }
      }
   }

   @Override
   public final int skipData(long positionUs) {
      return this.clipping.isPendingDiscontinuity()?-3:this.stream.skipData(positionUs);
   }
}
