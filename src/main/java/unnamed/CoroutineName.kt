package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement

/**
 * A context element keyed by its companion, so a context holds at most one name.
 */
public data class CoroutineName(
    /**
     * Name of the coroutine.
     */
    public val name: String
) : AbstractCoroutineContextElement(CoroutineName) {
    /**
     * Key for [CoroutineName] instance in the coroutine context.
     */
    public companion object Key : kotlin.coroutines.CoroutineContext.Key<CoroutineName>

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String = "CoroutineName($name)"
}
