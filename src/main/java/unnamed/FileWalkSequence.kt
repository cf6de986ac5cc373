/*
 * Lazy Sequence over a file tree that only stores the walk settings; each iterator() call starts a
 * new FileTreeWalkIterator over them, so the sequence can be iterated again.
 */
package unnamed

import java.io.File
import java.io.IOException
import kotlin.io.FileWalkDirection

public class FileWalkSequence(
   val file: File,
   val direction: FileWalkDirection = FileWalkDirection.TOP_DOWN,
   val onEnter: (File) -> Boolean,
   val onFail: (File) -> Unit,
   val function: (File, IOException) -> Unit,
   val maxDepth: Int = Int.MAX_VALUE
) : Sequence<File> {
   override fun iterator(): Iterator<File> {
      return FileTreeWalkIterator(this)
   }
}
