/*
 * Lazy file iterator whose subclass fills nextFile in computeNext and sets state to 1 when a file
 * is ready or to 2 when done. hasNext and next call computeNext on demand, and next resets state
 * to 0 after handing a file out.
 */
package unnamed

import java.io.File

public abstract class FileTreeIterator() : Iterator<File> {
    // 0 = not ready, 1 = next file ready, 2 = done, 3 = failed
    var state: Byte = 0

    var nextFile: File? = null

    constructor(i: Int) : this()

    abstract fun computeNext()

    public override fun hasNext(): Boolean {
        return when (state) {
            0.toByte() -> {
                // State is marked failed first, so if computeNext throws or sets nothing, the
                // iterator stays failed.
                state = 3
                computeNext()
                (state == 1.toByte())
            }

            1.toByte() -> true

            2.toByte() -> false

            else -> Errors.fail("hasNext called when the iterator is in the FAILED state.")
        }
    }

    override fun next(): File {
        if (state == 1.toByte()) {
            state = 0
            return nextFile ?: Exceptions.noSuchElement()
        }
        if (state != 2.toByte()) {
            state = 3
            computeNext()
            if (state == 1.toByte()) {
                state = 0
                return nextFile ?: Exceptions.noSuchElement()
            }
        }
        Exceptions.noSuchElement()
    }
}
