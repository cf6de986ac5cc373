/*
 * Runs on invocation as a deferred step that either registers or unregisters an animator update
 * listener on an AnimatorHost. The argument order of the public constructor picks the step: owner
 * first adds the listener, listener first removes it.
 */
package unnamed

import android.animation.ValueAnimator

class AnimatorListenerAction private constructor(
    private val kind: Byte,
    private val listener: ValueAnimator.AnimatorUpdateListener,
    private val owner: AnimatorHost
) : () -> Unit {
    constructor(
        listener: ValueAnimator.AnimatorUpdateListener,
        owner: AnimatorHost,
    ): this(1, listener, owner)
    constructor(
        owner: AnimatorHost,
        listener: ValueAnimator.AnimatorUpdateListener,
    ): this(0, listener, owner)
    override fun invoke() {
        when (kind) {
            0.toByte() -> {
                // Attaches right away only while the host has an active listener; otherwise the
                // listener is only recorded in the list.
                if (owner.activeListener != null) {
                    AnimatorHost.attachListener(
                        owner,
                        listener
                    )
                }
                owner.updateListeners.add(listener)
                Unit
            }

            else -> {
                val active = owner.activeListener
                val listeners =
                    owner.updateListeners
                // The host's active listener is not detached here; it is only dropped from the
                // list.
                if (listener != active) {
                    AnimatorHost.detachListener(owner, listener)
                }
                if (listeners.contains(listener)) {
                    listeners.remove(listener)
                }
            }
        }
    }
}
