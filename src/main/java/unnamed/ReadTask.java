/*
 * Runs on the call's context and delivers either received headers (mode 0) or a batch of messages
 * (mode 1) to the call's observer. Each run is bracketed by TraceMarks begin and end. A failure in
 * either path is stored on the listener and cancels the client stream. Once a failure is stored,
 * later header deliveries are skipped and later message batches are only drained and closed.
 */
package unnamed;

import java.io.InputStream;
import java.util.logging.Logger;

public final class ReadTask extends ContextBoundTask {
   public final byte mode;
   public final CallListener call;
   public final Object payload;

   public ReadTask(CallListener listener, HeaderMap headers) {
      // Both constructors bind the task to the client call's context; only the mode and payload
      // type differ.
      super(((CallImpl)listener.clientCall).context, (byte)2);
      this.mode = (byte)0;
      this.call = listener;
      this.payload = headers;
   }

   public ReadTask(CallListener listener, MessageSource messages) {
      super(((CallImpl)listener.clientCall).context, (byte)2);
      this.mode = (byte)1;
      this.call = listener;
      this.payload = messages;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         TraceMarks.begin();
         TraceMarks.tracer.getClass();

         try {
            CallListener listener = this.call;
            // Headers are dropped if an earlier task already marked the call failed.
            if((CallStatus)listener.failure == null) {
               try {
                  ((ContextResolver)listener.observer).onHeaders((HeaderMap)this.payload);
               } catch (Throwable e) {
                  // An observer exception becomes a FAILED status carrying the cause, which is
                  // recorded before cancelling so later tasks see it.
                  CallStatus status = CallStatus.FAILED.withCause(e).withDescription("Failed to read headers");
                  listener.failure = status;
                  ((CallImpl)listener.clientCall).stream.cancel(status);
               }
            }
         } finally {
            TraceMarks.end();
         }

         return;
      default:
         TraceMarks.begin();
         TraceMarks.tracer.getClass();

         try {
            this.readMessages();
         } finally {
            TraceMarks.end();
         }

      }
   }

   public void readMessages() {
      MessageSource messages = (MessageSource)this.payload;
      CallListener listener = this.call;
      CallImpl clientCall = (CallImpl)listener.clientCall;
      // With a failure already recorded, each remaining message stream is closed unread so none
      // stay open.
      if((CallStatus)listener.failure != null) {
         Logger logger = StreamUtils.LOGGER;

         while(true) {
            InputStream stream = messages.next();
            if(stream == null) {
               return;
            }

            StreamUtils.closeQuietly(stream);
         }
      } else {
         try {
            while(true) {
               InputStream stream = messages.next();
               if(stream == null) {
                  return;
               }

               try {
                  ((ContextResolver)listener.observer).onMessage(clientCall.method.parseMessage(stream));
               } catch (Throwable e) {
                  // The stream is closed before rethrowing so that the outer catch does not leave
                  // it open.
                  StreamUtils.closeQuietly(stream);
                  throw e;
               }

               // A successfully parsed stream is closed here.
               stream.close();
            }
         } catch (Throwable e) {
            Logger logger = StreamUtils.LOGGER;

            // After a failure, the rest of the batch is drained and closed before the call is
            // cancelled.
            while(true) {
               InputStream stream = messages.next();
               if(stream == null) {
                  break;
               }

               StreamUtils.closeQuietly(stream);
            }

            CallStatus status = CallStatus.FAILED.withCause(e).withDescription("Failed to read message.");
            // Recording the status makes later header and message tasks take their skip paths.
            listener.failure = status;
            clientCall.stream.cancel(status);
         }
      }
   }
}
