/*
 * Subscribes to upstream through an observer wrapper chosen by kind; each wrapper holds the
 * caller's observer together with source.
 */
package unnamed;

public final class TypedDispatcher extends BaseActionWrapper {
   public final byte kind;
   public final ItemFunction source;

   public TypedDispatcher(ActionDispatcher upstream, ItemFunction source, byte kind) {
      super(upstream);
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final void attachObserver(ItemObserver observer) {
      switch(this.kind) {
         case 0:
            this.upstream.subscribe(new MappingObserver(observer, this.source));
            return;
         case 1:
            this.upstream.subscribe(new DelegatingObserver(observer, this.source, (byte) 1));
            return;
         // Any kind other than 0 or 1 uses ForwardingObserver; the wrappers for kind 1 and for
         // this default case both get the byte 1.
         default:
            this.upstream.subscribe(new ForwardingObserver(observer, this.source, (byte) 1));
      }
   }
}
