package unnamed;

/**
 * Saves state for a suspended service call: three saved values, the result and a label. On resume
 * it stores the result, sets the sign bit of label, and calls the owner's execute again with
 * itself.
 */
public final class ServiceContinuation extends ContinuationFrame {

   public SuspendService L$0;
   public String L$1;
   public ServiceArgument L$2;
   public Object result;
   public int label;
   public final SuspendService owner;


   public ServiceContinuation(SuspendService owner, ContinuationFrame completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.execute((ServiceArgument) null, this);
   }
}
