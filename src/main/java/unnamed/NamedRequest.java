/*
 * Named request carrying a map plugin, built entirely by its base class.
 */
package unnamed;

public final class NamedRequest extends NamedRequestBase {
   public NamedRequest(String name, MapPlugin plugin) {
      super(name, plugin);
   }
}
