/*
 * Double dispatch: accept hands this node to the visitor's visit, and subclasses cannot override
 * it.
 */
package unnamed;

public abstract class VisitableNode2 extends ConnectivityReceiverBase {
    @Override
    public final void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
