/*
 * accept calls visitor.visit with this node, passing it as a VisitableNode.
 */
package unnamed;

public final class VisitableNode extends AbstractNode {
    @Override
    public final void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
