/*
 * Continuation frame that re-enters the owner's loadState when resumed, passing itself so that
 * loadState can pick up its label and result.
 */
package unnamed;

public final class SuspendContinuation5 extends ContinuationFrame {
   public Object result;
   public final StateProvider owner;
   public int label;

   public SuspendContinuation5(StateProvider owner, ContinuationFrame completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the high bit of label before re-entering, marking the frame as resumed for loadState.
      this.label |= Integer.MIN_VALUE;
      return this.owner.loadState(this);
   }
}
