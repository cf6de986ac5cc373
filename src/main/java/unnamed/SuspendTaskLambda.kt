/*
 * A suspendable task whose behaviour depends on kind. Kinds 0 and 1 write the enabled flag under
 * the secondary or primary key of a RainbowpointWidget receiver. Any other kind waits frame after
 * frame while a TaskScope stays active. create copies kind and flag into a new instance bound to a
 * receiver.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class SuspendTaskLambda(private val kind: Byte, private val enabled: Boolean) {
  private var receiver: Any? = null

  fun create(receiver: Any?): SuspendTaskLambda = SuspendTaskLambda(kind, enabled).also {
    it.receiver = receiver
  }

  suspend operator fun invoke() {
    when (kind) {
      0.toByte() ->
        (receiver as RainbowpointWidget).set(
          WeatherDataRepository.secondaryFlagKey.value,
          enabled
        )

      1.toByte() ->
        (receiver as RainbowpointWidget).set(
          WeatherDataRepository.primaryFlagKey.value,
          enabled
        )

      else -> {
        // Waits for frames for as long as the scope stays active
        val scope = receiver as TaskScope
        while (isContextActive(scope.coroutineContext)) {
          frameClockOf(coroutineContext).withFrame(FrameCallbacks(24))
        }
      }
    }
  }
}
