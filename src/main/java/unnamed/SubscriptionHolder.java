/*
 * Holds the inputs of one subscription and the resource it later gets. The resource is kept in
 * state as either a SlotTracker entry at index slot or a TimeoutHandle; dispose releases whichever
 * one is held.
 */
package unnamed;

public final class SubscriptionHolder {
   public final ComposableSlot resultSlot;
   public final ComposableSlot outputSlot;
   public final SuspendBlock suspendLambda;
   public final Object key;
   public final ComposableSlot inputSlot;
   public final Object argument;
   public final SubscriptionOwner owner;
   /**
    * -1 until a slot is assigned; it is passed to SlotTracker.release together with the owner's
    * scope.
    */
   public int slot;
   /**
    * The resource to release: a SlotTracker, a TimeoutHandle, or anything else, which dispose
    * ignores.
    */
   public Object state;

   public SubscriptionHolder(SubscriptionOwner owner, Object key, ComposableSlot inputSlot, ComposableSlot outputSlot, Object argument, SuspendBlock suspendLambda, ComposableSlot resultSlot) {
      this.owner = owner;
      this.key = key;
      this.inputSlot = inputSlot;
      this.outputSlot = outputSlot;
      this.argument = argument;
      this.suspendLambda = suspendLambda;
      this.resultSlot = resultSlot;
      this.slot = -1;
   }

   public final void dispose() {
      Object current = this.state;
      // A SlotTracker releases this holder's slot in the owner's scope.
      if(current instanceof SlotTracker) {
         ((SlotTracker)this.state).release(this.slot, this.owner.scope);
      } else {
         // A TimeoutHandle is disposed; null or any other state leaves nothing to do.
         if(current instanceof TimeoutHandle) {
            current = (TimeoutHandle)current;
         } else {
            current = null;
         }

         if(current != null) {
            ((TimeoutHandle)current).dispose();
         }
      }

   }
}
