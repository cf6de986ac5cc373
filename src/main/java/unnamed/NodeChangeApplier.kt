/*
 * Compares a node's previous semantics properties with its current collapsed ones and reports each
 * difference to every NodeEntry in pool. Text that appears or disappears is reported as a
 * visibility change. Changed text is sent as a value only when the content type is the text type.
 * A change in the selected flag adds the node's id to, or removes it from, each entry's tracked
 * collection. createNode builds a non-virtual ViewportEvent for the same owner and sizer, with a
 * new property writer.
 */
package unnamed

class NodeChangeApplier(
    val owner: LayoutNode,
    val sizer: Sizer,
    callbacks: ViewportHandler,
) {

    val callbacks: BaseViewportHandler = callbacks

    val pool = ChangeListenerList(2)

    fun createNode() = ViewportEvent(
        sizer = sizer,
        isVirtual = false,
        owner = owner,
        properties = SemanticsPropertyWriter()
    )

    fun applyChanges(node: LayoutNode, properties: SemanticsPropertyWriter?) {
        val changes = pool
        val entries = changes.content
        val count = changes.size
        for (it in 0 until count) {
            val change = entries[it] as NodeEntry

            val host = change.host
            val callback = change.callback
            val newProperties = node.collapsedProperties()
            val nodeId = node.semanticsId

            val headingA = properties?.getOrNull(SemanticsKeys.text)?.text
            val headingB = newProperties?.getOrNull(SemanticsKeys.text)?.text
            // Texts are compared by reference, so equal text held in different objects still
            // counts as a change; if both are null, nothing is reported.
            if (headingA !== headingB) {
                if (headingA == null) {
                    callback.notifyVisibilityChanged(host, nodeId, true)
                } else if (headingB == null) {
                    callback.notifyVisibilityChanged(host, nodeId, false)
                } else if (newProperties?.getOrNull(SemanticsKeys.contentType) == ColorsAlignments.textType) {
                    callback.notifyValueChanged(host, nodeId, TextValue.of(headingB.toString()))
                }
            }

            val selectedA = properties?.props?.contains(SemanticsKeys.selected) ?: false
            val selectedB = newProperties?.props?.contains(SemanticsKeys.selected) ?: false
            if (selectedA != selectedB) {
                val tracked = change.tracked
                when (selectedB) {
                    true -> tracked.add(nodeId)
                    else -> tracked.remove(nodeId)
                }
            }
        }
    }
}
