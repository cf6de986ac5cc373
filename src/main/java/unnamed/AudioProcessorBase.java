/*
 * Base for PCM audio processors that tracks a pending and an active input/output format and owns a
 * reusable direct output buffer. configure only records the pending formats, and flush copies them
 * into the active ones, so a new configuration takes effect only after flush. Subclasses hook in
 * through onConfigure, onFlush, onQueueEndOfStream and onReset, fill output via
 * replaceOutputBuffer, and callers drain it with getOutput.
 */
package unnamed;

import androidx.media3.common.audio.AudioProcessor.UnhandledAudioFormatException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class AudioProcessorBase implements PcmProcessor {

   public boolean inputEnded;
   public ByteBuffer buffer;
   /**
    * Both buffers start as the shared empty buffer, and isEnded relies on outputBuffer being that
    * exact buffer to know nothing is left to drain.
    */
   public ByteBuffer outputBuffer = buffer = PcmProcessor.EMPTY_BUFFER;
   public PcmFormat pendingInputFormat;
   public PcmFormat pendingOutputFormat;
   public PcmFormat inputFormat;
   public PcmFormat outputFormat;


   public AudioProcessorBase() {
      PcmFormat notSet = PcmFormat.NOT_SET;
      this.pendingInputFormat = notSet;
      this.pendingOutputFormat = notSet;
      this.inputFormat = notSet;
      this.outputFormat = notSet;
   }

   @Override
   public boolean isActive() {
      return this.pendingOutputFormat != PcmFormat.NOT_SET;
   }

   @Override
   public ByteBuffer getOutput() {
      ByteBuffer output = this.outputBuffer;
      this.outputBuffer = PcmProcessor.EMPTY_BUFFER;
      return output;
   }

   @Override
   public final PcmFormat configure(PcmFormat format) throws UnhandledAudioFormatException {
      this.pendingInputFormat = format;
      // A subclass returns NOT_SET from onConfigure when it has nothing to do, which makes
      // isActive false and configure report NOT_SET.
      this.pendingOutputFormat = this.onConfigure(format);
      if (this.isActive()) {
         return this.pendingOutputFormat;
      }
      return PcmFormat.NOT_SET;
   }

   @Override
   public final void queueEndOfStream() {
      this.inputEnded = true;
      this.onQueueEndOfStream();
   }

   @Override
   public boolean isEnded() {
      return this.inputEnded && this.outputBuffer == PcmProcessor.EMPTY_BUFFER;
   }

   @Override
   public final void flush() {
      this.outputBuffer = PcmProcessor.EMPTY_BUFFER;
      this.inputEnded = false;
      this.inputFormat = this.pendingInputFormat;
      this.outputFormat = this.pendingOutputFormat;
      this.onFlush();
   }

   /**
    * Only encoding 2 is accepted and any other throws; a sample rate of -1 leaves the processor
    * inactive.
    */
   public PcmFormat onConfigure(PcmFormat format) throws UnhandledAudioFormatException {
      if (format.encoding != 2) {
         throw new UnhandledAudioFormatException(format);
      }
      if (format.sampleRate == -1) {
         return PcmFormat.NOT_SET;
      }
      return format;
   }

   public void onFlush() {
   }

   public void onQueueEndOfStream() {
   }

   public void onReset() {
   }

   public final ByteBuffer replaceOutputBuffer(int size) {
      // A new buffer is allocated only when capacity is too small, e.g. capacity 4096 and size
      // 8192 allocates 8192 bytes; otherwise the same buffer is cleared and reused, so output
      // already handed out by getOutput must be consumed before this runs again.
      if (this.buffer.capacity() < size) {
         this.buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
      } else {
         ((Buffer) this.buffer).clear();
      }
      return this.outputBuffer = this.buffer;
   }

   @Override
   public final void reset() {
      // flush runs first, while the pending formats are still set, and only afterwards are all
      // formats cleared and onReset called.
      this.flush();
      this.buffer = PcmProcessor.EMPTY_BUFFER;
      PcmFormat notSet = PcmFormat.NOT_SET;
      this.pendingInputFormat = notSet;
      this.pendingOutputFormat = notSet;
      this.inputFormat = notSet;
      this.outputFormat = notSet;
      this.onReset();
   }
}
