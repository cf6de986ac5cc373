package unnamed

/**
 * Cancels through the host first when [cancelAnimator] is set, then ends the animation and resets the host.
 */
class CancelAndStopAction(
  val cancelAnimator: Boolean,
  val mapAnimationOptionsInterface: AnimatorHost
) : () -> Unit {
  /**
   * The two steps after the guard run on every call, in this order.
   */
  override fun invoke() {
    if (cancelAnimator) {
      mapAnimationOptionsInterface.cancel()
    }
    mapAnimationOptionsInterface.endAnimation()
    mapAnimationOptionsInterface.resetState()
  }
}
