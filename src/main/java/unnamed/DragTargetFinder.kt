/*
 * Visits nodes during a traversal to find the drop target: the first node the drag-and-drop
 * manager tracks whose bounds contain the event position is stored in result, and the traversal
 * stops.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DragTargetFinder(
    private val result: Ref.ObjectRef<Resettable?>,
    private val dragManagerHolder: NodeTraversal,
    private val position: NodeVisitor
) : Function1<Any?, TraversalResult> {

    override fun invoke(node: Any?): TraversalResult {
        val traversable = node as Resettable
        val dropNode = traversable as NodeTraversal
        // These casts throw if the owner is not an AndroidComposeView with a
        // DragAndDropManagerImpl.
        val dragManager = (findOwner(dragManagerHolder) as AndroidComposeView).dragAndDropManager as DragAndDropManagerImpl
        // Stops at the first interested node that contains the event position
        return if (dragManager.interestedNodes.contains(dropNode) && isWithinBounds(dropNode, positionOf(position))) {
            result.element = traversable
            TraversalResult.CancelTraversal
        } else TraversalResult.ContinueTraversal
    }
}
