/*
 * Holds a shared default LayoutCache and requireOwner, which returns the node's owner or throws
 * when node.owner is null.
 */
package unnamed;

public abstract class LayoutNodeUtils {
    public static final LayoutCache defaultSpec = ColorMath.createCache();

    public static final NodeOwner requireOwner(LayoutNode node) {
        NodeOwner owner = node.owner;
        if (owner == null) {
            throw Errors.illegalState("LayoutNode should be attached to an owner");
        } else {
            return owner;
        }
    }
}
