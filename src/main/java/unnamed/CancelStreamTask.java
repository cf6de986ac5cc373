/*
 * A one-shot task that cancels a stream. It skips the given number of bytes from the source, sends
 * a CANCEL reset for the stream id, then removes that id from the connection's pending pushes.
 */
package unnamed;

import java.io.IOException;

public final class CancelStreamTask extends NamedTask {

   public final StreamConnection connection;
   public final int streamId;
   public final BufferSink source;
   public final int bytesToSkip;


   public CancelStreamTask(String name, StreamConnection connection, int streamId, BufferSink source, int bytesToSkip, boolean finished) {
      super(name, true);
      this.connection = connection;
      this.streamId = streamId;
      this.source = source;
      this.bytesToSkip = bytesToSkip;
   }

   @Override
   public final long runOnce() {
      // If skip or writeReset throws, the removal below is never reached and the id stays in
      // pendingPushes.
      try {
         this.source.skip(this.bytesToSkip);
         this.connection.frameWriter.writeReset(this.streamId, StreamErrorCode.CANCEL);
         // The removal holds the connection's own monitor while it changes pendingPushes.
         synchronized (this.connection) {
            this.connection.pendingPushes.remove(this.streamId);
         }
      } catch (IOException e) {
         // Failures while cancelling the stream are ignored.
      }
      return -1L;
   }
}
