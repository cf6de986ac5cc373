/*
 * Delivers a TypefaceOrResId result to one of two places, chosen by kind: a single
 * TypefaceResultHandler, or every callback queued under a string key in PendingFontRequests.
 */
package unnamed;

import java.util.ArrayList;

public final class CallbackDispatcher2 implements ResultCallback {
   public final byte kind;
   public final Object target;

   public CallbackDispatcher2(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void accept(Object obj) {
      switch(this.kind) {
         case 0:
            TypefaceOrResId typeface = (TypefaceOrResId)obj;
            TypefaceOrResId typefaceRequest = typeface;
            // A null result becomes TypefaceOrResId(-3), so the handler always receives an object.
            if (typeface == null) {
               typefaceRequest = new TypefaceOrResId(-3);
            }

            TypefaceResultHandler handler = (TypefaceResultHandler)this.target;
            handler.onTypefaceResult(typefaceRequest);
            break;
         default:
            TypefaceOrResId result = (TypefaceOrResId)obj;
            Object lock;
            lock = PendingFontRequests.LOCK;
            ArrayList callbacks;
            synchronized(lock) {
               CallbackMap waitingList = PendingFontRequests.PENDING;
               callbacks = (ArrayList)waitingList.get((String)this.target);
               if (callbacks == null) {
                  return;
               }

               // Removing the key under the lock hands the list to exactly one caller; a second
               // accept for the same key finds nothing and returns.
               waitingList.remove((String)this.target);
            }

            // The callbacks run after the lock has been released.
            for(int i = 0; i < callbacks.size(); ++i) {
               ((ResultCallback)callbacks.get(i)).accept(result);
            }
      }
   }
}
