/*
 * Models a snapshot nested inside a parent Snapshot. It registers with the parent when created and
 * decrements the parent's child count at most once, guarded by notifiedParent, from either dispose
 * or apply. apply merges the records this snapshot modified into the parent while holding lock. It
 * then updates the parent's invalid set, moves previous ids and pins to the parent, and marks
 * itself applied.
 */
package unnamed

class NestedSnapshot(
        id: Long,
        invalid: SnapshotIdSet,
        readObserver: ((Any) -> Unit)?,
        writeObserver: ((Any) -> Unit)?,
        val parent: Snapshot
) : Snapshot(id, invalid, readObserver, writeObserver) {
    /**
     * Both dispose and a successful apply reach decrementChildCount, and this flag keeps it from
     * running twice.
     */
    var notifiedParent = false

    init {
        parent.activeChildCount()
    }

    override fun dispose() {
        if (!disposed) {
            super.dispose()
            if (!notifiedParent) {
                notifiedParent = true
                parent.decrementChildCount()
            }
        }
    }

    override fun apply(): SnapshotApplyResult {
        // Once the parent is applied or disposed, nothing is merged and a NestedSnapshotResult
        // wrapping this snapshot is returned.
        if (parent.applied || parent.disposed) return NestedSnapshotResult(this)

        val modified = modified
        val newNestedSnapshot = id
        // optimisticMerges runs before the lock is taken and is skipped when nothing was modified.
        val newParentSnapshot = if (modified != null)
            optimisticMerges(
                    parent.id,
                    this,
                    parent.invalid()
            ) else null

        synchronized(lock) {
            validateOpen(this)

            if (modified != null && modified.size != 0) {
                val result = applyNested(
                        parent.id,
                        modified,
                        newParentSnapshot,
                        parent.invalid()
                )

                // On a failed merge, the result is returned while still inside the lock, so
                // applied and the parent's child count are left untouched.
                if (result != ScriptHelpers.success)
                    return result

                // Hand the records written by the nested snapshot over to the parent
                val parentModified = parent.nextChild()
                if (parentModified != null) {
                    parentModified.add(modified)
                } else {
                    parent.replaceChild(modified)
                    this.modified = null
                }
            } else reset()

            if (parent.id < newNestedSnapshot)
                parent.abort()

            // The parent now treats this snapshot's id as valid and stops treating previousIds
            // as invalid.
            parent.setInvalid(
                parent.invalid().clear(newNestedSnapshot).andNot(previousIds)
            )

            parent.removeChild(newNestedSnapshot)

            // Carry this snapshot's pinning over to the parent
            val pinned = index
            index = -1
            if (pinned >= 0) {
                parent.children = parent.children + pinned
            }

            // previousIds are recorded on the parent after being removed from its invalid set
            // above.
            parent.recordPreviousIds(previousIds)

            val pins = children
            if (pins.isNotEmpty()) {
                val parentPins = parent.children
                parent.children = if (parentPins.isNotEmpty()) parentPins + pins else pins
            }
        }

        // applied is set only after every parent update inside the lock has finished.
        applied = true
        if (!notifiedParent) {
            notifiedParent = true
            parent.decrementChildCount()
        }
        return ScriptHelpers.success
    }
}
