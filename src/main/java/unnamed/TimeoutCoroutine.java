/*
 * A coroutine scope that, when run as a Runnable, cancels itself with a
 * TimeoutCancellationException naming its millisecond limit. The same limit also appears in its
 * text description.
 */
package unnamed;

import kotlinx.coroutines.TimeoutCancellationException;

public final class TimeoutCoroutine extends ScopedCoroutine implements Runnable {
   public final long timeoutMillis;

   public TimeoutCoroutine(long timeoutMillis, ContinuationImpl continuation) {
      super(continuation, continuation.getContext());
      this.timeoutMillis = timeoutMillis;
   }

   @Override
   public final void run() {
      CoroutineHelpers.checkContinuation(this.continuation);
      // For a limit of 500, the message reads "Timed out waiting for 500 ms".
      StringBuilder message = new StringBuilder("Timed out waiting for ");
      message.append(this.timeoutMillis);
      message.append(" ms");
      this.cancelWith(new TimeoutCancellationException(message.toString(), this));
   }

   @Override
   public final String describe() {
      // Appends the limit to the parent's description, so the text ends with "(timeMillis=500)"
      // for a limit of 500.
      StringBuilder text = new StringBuilder();
      text.append(super.describe());
      text.append("(timeMillis=");
      text.append(this.timeoutMillis);
      text.append(')');
      return text.toString();
   }
}
