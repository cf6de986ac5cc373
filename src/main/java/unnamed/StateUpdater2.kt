/*
 * Provides versioned state updates. Readers take a version and a snapshot under a shared lock, run
 * their edits outside it, and commit only if the version is unchanged.
 */
package unnamed

val lock = Any()

fun StateBox.compareAndSetState(
    version: Int,
    snapshot: Snapshot,
    withEdits: Boolean
): Boolean = synchronized(lock) {
    // Example: with a stored version of 3 and an expected 3, the snapshot is swapped in and 4 is
    // stored; a second caller still expecting 3 then gets false.
    val previousVersion = this@compareAndSetState.version

    if (previousVersion == version) {
        this@compareAndSetState.snapshot = snapshot
        if (withEdits) {
            editCount++
        }
        this@compareAndSetState.version = previousVersion + 1
        true
    } else {
        false
    }
}

val <T> StateRef<T>.readableBox: StateBox
    get() {
        val old = box

        return StateOps.readable(old, this) as StateBox
    }

val <T> StateRef<T>.currentEditCount: Int
    get() {
        val old = box

        return (StateOps.current(old) as StateBox).editCount
    }

/**
 * Runs [block] on a copy of the current snapshot and stores the result, retrying while
 * another writer changed the state in between.
 */
fun <T> StateRef<T>.updateState(
    block: StateReader<T>.() -> Boolean
): Boolean {
    while (true) {
        val (version, snapshot) = synchronized(lock) {
            val old = box
            val current = StateOps.current(old) as StateBox
            current.version to current.snapshot
        }
        // The block runs with no lock held, and it runs again each time the commit below fails.
        val reader = snapshot.enter()
        val result = reader.block()
        val newSnapshot = reader.end()

        // If the snapshot is unchanged, the write is skipped and the result is returned directly.
        if (newSnapshot != snapshot) {
            val old = box

            val (token, success) = synchronized(StateOps.writeLock) {
                val token = StateOps.newToken()
                token to (StateOps.writable(old, this, token) as StateBox)
                    .compareAndSetState(version, newSnapshot, true)
            }
            // notifyWrite is called with the token whether or not the commit succeeded.
            StateOps.notifyWrite(token, this)

            if (!success) {
                continue
            }
        }
        return result
    }
}

fun checkIndex(index: Int, size: Int) {
    // Negative indexes and index == size are rejected; with a size of 0, every index throws.
    if (index !in 0 until size) {
        throw IndexOutOfBoundsException("index ($index) is out of bound of [0, $size)")
    }
}
