/*
 * A no-argument callback on an AndroidComposeView whose mode picks the work: 0 packs the view's
 * position into an offset, 1 reacts to a hover event, and any other mode returns whatever the
 * static c call gives for the view.
 */
package unnamed

import android.os.SystemClock
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewTouchCallback(@JvmField val view: AndroidComposeView, @JvmField val mode: Byte) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        val view = view
        when (mode.toInt()) {
            0 -> {
                val position = ViewPositions.positionOf(view)
                return PackedOffset(position)
            }
            1 -> {
                val event = view.L0
                if (event != null) {
                    val actionMasked = event.getActionMasked()
                    // Hover move or hover enter
                    if (actionMasked == 7 || actionMasked == 9) {
                        // For these two actions the current uptime is stored and R0 is posted to
                        // the view; other actions and a null event do nothing.
                        view.M0 = SystemClock.uptimeMillis()
                        view.post(view.R0)
                    }
                }
                return Unit
            }
            else -> {
                return AndroidComposeView.c(view)
            }
        }
    }
}
