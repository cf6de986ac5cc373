/*
 * Saves state for a suspended pre-fling dispatch. On resume it stores the result, sets the sign
 * bit of label, and calls the owner's dispatchPreFling again with itself.
 */
package unnamed;

public final class RetryContinuation extends ContinuationFrame {

   public Object result;
   public int label;
   public final NestedScrollFlingDispatcher owner;


   public RetryContinuation(NestedScrollFlingDispatcher owner, ContinuationFrame completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.dispatchPreFling(0L, this);
   }
}
