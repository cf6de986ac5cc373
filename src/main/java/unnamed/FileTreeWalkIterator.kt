/*
 * Walks a file tree lazily with a stack of per-directory walk states: the top state yields the
 * next entry, an exhausted state is popped, and each subdirectory under the depth limit gets its
 * own state pushed. The root decides how the walk starts, with a directory state, a single-file
 * state, or an iterator that is already finished.
 */
package unnamed

import java.io.File
import java.util.ArrayDeque

internal class FileTreeWalkIterator(private val options: FileWalkSequence) : FileTreeIterator(0) {
    private val stack = ArrayDeque<WalkState>()

    init {
        val root = options.file
        if (root.isDirectory) {
            stack.push(createWalkState(root))
        } else if (root.isFile) {
            stack.push(SingleFileState(root))
        } else {
            // 2: iteration finished
            state = 2
        }
    }

    private fun createWalkState(root: File): DirectoryWalkState {
        return when (options.direction) {
            FileWalkDirection.TOP_DOWN -> TopDownWalkState(this, root)
            FileWalkDirection.BOTTOM_UP -> BottomUpWalkState(this, root)
        }
    }

    override fun computeNext() {
        val nextFile: File? = findNextFile()
        if (nextFile != null) {
            // 1: next value ready
            this.nextFile = nextFile
            state = 1
        } else {
            state = 2
        }
    }

    private fun findNextFile(): File? {
        while (true) {
            // An empty stack means every state has been drained, so the null makes computeNext end
            // the iteration.
            val state = this.stack.peek() ?: return null

            val file = state.step()
            if (file == null) {
                this.stack.pop()
                continue
            }

            // A state's own root is reported rather than descended into again, and once the stack
            // reaches maxDepth nothing more is pushed; with maxDepth 1, the root state alone gives
            // size 1 >= 1, so child directories are returned as plain entries.
            if (file == state.root || !file.isDirectory || this.stack.size >= this.options.maxDepth) {
                return file
            }

            this.stack.push(this.createWalkState(file))
        }
    }
}
