/*
 * Holds an optional AlertScheduler key paired with a ComposableSlot2 transition.
 */
package unnamed

data class FadeInFadeOutAnimationItem(
    val key: AlertScheduler?,
    val transition: ComposableSlot2
)
