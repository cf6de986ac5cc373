/*
 * A one-argument function that ignores its argument and returns a new Transformer for the owner,
 * with the transformer's kind chosen from this function's kind byte.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ByteKindFunction implements Function1 {

   public final byte kind;
   public final AnimationOwner owner;


   public ByteKindFunction(AnimationOwner owner, byte kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object value) {
      byte kind = this.kind;
      AnimationOwner owner = this.owner;
      // Kind 0 maps to transformer kind 1 and every other kind maps to 0.
      switch (kind) {
         case 0:
            return new Transformer(owner, (byte) 1);
         default:
            return new Transformer(owner, (byte) 0);
      }
   }
}
