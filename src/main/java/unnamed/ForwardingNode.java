/*
 * Abstract base that holds one fixed delegate of the same base type.
 */
package unnamed;

public abstract class ForwardingNode extends BundleUtils {
   public final BundleUtils delegate;

   public ForwardingNode(BundleUtils delegate) {
      this.delegate = delegate;
   }
}
