/*
 * When resumed, keeps the result, sets the top bit of resultState and calls
 * DonationResolver.fetchDonations again with a null first argument and itself.
 */
package unnamed;

public final class ResumeContinuation2 extends Continuation2 {
   public String tag;
   public Object result;
   public int resultState;
   public final DonationResolver resolver;

   public ResumeContinuation2(DonationResolver resolver, Continuation2 completion) {
      super(completion);
      this.resolver = resolver;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resultState |= Integer.MIN_VALUE;
      return this.resolver.fetchDonations(null, this);
   }
}
