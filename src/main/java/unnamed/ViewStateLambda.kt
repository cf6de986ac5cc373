/*
 * Kind 0 marks the node's measure pass, and its lookahead pass if present, as invalidated and
 * returns Unit; other kinds return the parent's inner coordinator.
 */
package unnamed

public class ViewStateLambda(private val host: LayoutNode, private val kind: Byte) :
    () -> Any? {

    override fun invoke(): Any? {
        when (kind.toInt()) {
            0 -> {
                val child = host.layoutDelegate
                child.measurePassDelegate.invalidated = true
                val root = child.lookaheadPassDelegate
                if (root != null) {
                    root.invalidated = true
                }
            }

            else -> return host.parentNode()!!.nodeChain.innerCoordinator
        }
        return Unit
    }
}
