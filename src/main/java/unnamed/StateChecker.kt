/*
 * A no-argument check over a Lottie state, chosen by mode. Mode 0 is true once a composition or an
 * error exists, mode 1 when an error exists, mode 2 while neither exists, and any other mode when
 * a composition exists.
 */
package unnamed

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class StateChecker(@JvmField val state: LottieState, @JvmField val mode: Byte) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any {
        val state = state
        when (mode.toInt()) {
            0 -> {
                return state.composition.value != null || state.error.value != null
            }
            1 -> {
                val failed = state.error.value != null
                return failed
            }
            2 -> {
                return state.composition.value == null && state.error.value == null
            }
            else -> {
                val loaded = state.composition.value != null
                return loaded
            }
        }
    }
}
