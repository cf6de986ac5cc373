/*
 * Answers reflective calls by method name and return type: support checks always succeed, the
 * protocol list is returned as given, and a selection call picks a protocol and records it in
 * selectedProtocol. Any call not matched is invoked on this handler itself.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

// ALPN callback used by NPN/ALPN-style negotiation to choose one of the offered protocols.
public final class ProtocolSelectionHandler implements InvocationHandler {
   public boolean protocolUnsupported;
   public String selectedProtocol;
   public final ArrayList protocols;

   public ProtocolSelectionHandler(ArrayList protocols) { this.protocols = protocols; }

   @Override
   public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
      String methodName = method.getName();
      Class returnType = method.getReturnType();
      // A call with no arguments arrives with null args; swapping in an empty array lets the
      // length checks below work without a null test.
      if (args == null) {
         args = EmptyArrays.EMPTY;
      }

      if (methodName.equals("supports") && Boolean.TYPE.equals(returnType)) {
         return Boolean.TRUE;
      } else if (methodName.equals("unsupported") && Void.TYPE.equals(returnType)) {
         this.protocolUnsupported = true;
         return null;
      } else {
         boolean isProtocols = methodName.equals("protocols");
         ArrayList protocols = this.protocols;
         if (isProtocols && args.length == 0) {
            return protocols;
         } else if ((methodName.equals("selectProtocol") || methodName.equals("select")) && String.class.equals(returnType) && args.length == 1 && args[0] instanceof List) {
            List offered = (List) args[0];
            int size = offered.size();

            // The order of the offered list decides: the first offered entry that is also in
            // protocols wins; for example, protocols [h2, http/1.1] with offered [http/1.1, h2]
            // selects http/1.1.
            for (int i = 0; i < size; ++i) {
               if (protocols.contains(offered.get(i))) {
                  Object match = offered.get(i);
                  this.selectedProtocol = (String) match;
                  return (String) match;
               }
            }

            // When nothing overlaps, the first own protocol is chosen anyway; an empty protocols
            // list throws here.
            Object fallback = protocols.get(0);
            this.selectedProtocol = (String) fallback;
            return (String) fallback;
         } else {
            if (!(methodName.equals("protocolSelected") || methodName.equals("selected")) || args.length != 1) {
               return method.invoke(this, args);
            } else {
               // A protocolSelected or selected call with one argument just records the string it
               // was passed.
               this.selectedProtocol = (String) args[0];
               return null;
            }
         }
      }
   }
}
