/*
 * Maps a context element to itself if it is a DispatcherElement, otherwise null.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object CoroutineElementFilter : (CoroutineContext.Element) -> DispatcherElement? {
    override fun invoke(element: CoroutineContext.Element) =
        if (element is DispatcherElement) element else null
}
