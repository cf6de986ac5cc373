/*
 * Node container whose node is a single ScopeNode created with each holder.
 */
package unnamed;

public final class ScopeHolder extends NodeContainer {
    public final ScopeNode holder = new ScopeNode();

    @Override
    public final AbstractNode getNode() {
        return this.holder;
    }
}
