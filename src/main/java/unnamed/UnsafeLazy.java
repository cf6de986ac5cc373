/*
 * Computes a value on the first getValue and caches it. UninitializedValue.INSTANCE marks the
 * empty state; the first read runs the initializer, stores the result and drops the initializer
 * reference. If the initializer throws, both stay as they were, so the next read tries again.
 * toString checks isInitialized first, so it never triggers the computation.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class UnsafeLazy implements KSerializer, Serializable {
   public Function0 initializer;
   public Object value = UninitializedValue.INSTANCE;

   @Override
   public final Object getValue() {
      Object result;
      if(this.value == UninitializedValue.INSTANCE) {
         Function0 initializer = this.initializer;
         this.value = initializer.invoke();
         this.initializer = null;
      }

      result = this.value;
      return result;
   }

   @Override
   public final boolean isInitialized() {
      boolean initialized;
      if(this.value != UninitializedValue.INSTANCE) {
         initialized = true;
      } else {
         initialized = false;
      }

      return initialized;
   }

   @Override
   public final String toString() {
      String text;
      if(this.isInitialized()) {
         text = String.valueOf(this.getValue());
      } else {
         text = "Lazy value not initialized yet.";
      }

      return text;
   }
}
