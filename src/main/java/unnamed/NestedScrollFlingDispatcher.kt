/*
 * Relays fling events through a nested scroll chain: pre-fling goes to the ancestor found from the
 * attached pre-scroll node, and post-fling goes to that ancestor when one exists, else to the
 * post-scroll node. The nested coroutine scope comes from a provider and fails when none is
 * available.
 */
package unnamed

class NestedScrollFlingDispatcher {
    var coroutineScope: CoroutineScope? = null

    @JvmField
    var nestedScopeProvider: Function0<CoroutineScope?> = SwitchLambda(this, 27.toByte())

    @JvmField
    var postScrollNode: NestedScrollNode? = null

    @JvmField
    var preScrollNode: NestedScrollNode? = null
    val nestedCoroutineScope:CoroutineScope?
        @JvmName("getNestedCoroutineScope")
        get() {
            // Errors.fail is called when the provider yields null; null is returned only if that
            // call returns.
            val cs = nestedScopeProvider.invoke()
            if (cs != null) return cs
            Errors.fail("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")
            return null
        }

    @JvmName("dispatchPreFling")
    suspend fun dispatchPreFling(available: Long): FlingVelocity {
        val pre = preScrollNode
        val node = if (pre != null && pre.isAttached) TreeUtils.findAncestorWithSameKey(pre) as NestedScrollNode? else null
        // A missing or detached pre-scroll node, or no ancestor, gives zero velocity, packed as
        // 0L.
        return FlingVelocity(node?.onPreFling(available)?.packedValue ?: 0L)
    }

    @JvmName("dispatchPostFling")
    suspend fun dispatchPostFling(
        consumed: Long,
        available: Long
    ): FlingVelocity {
        val finalConsumed: Long
        val pre = preScrollNode
        val parentNode = if (pre != null && pre.isAttached) TreeUtils.findAncestorWithSameKey(pre) as NestedScrollNode? else null
        // With no attached ancestor, post-fling goes to postScrollNode instead, and a null node
        // there also yields 0L.
        if (parentNode == null) {
            val node = postScrollNode
            finalConsumed = node?.onPostFling(consumed, available)?.packedValue ?: 0L
        } else {
            val current = preScrollNode
            val child = if (current != null && current.isAttached) TreeUtils.findAncestorWithSameKey(current) as NestedScrollNode? else null
            finalConsumed = child?.onPostFling(consumed, available)?.packedValue ?: 0L
        }
        return FlingVelocity(finalConsumed)
    }
}
