/*
 * A composable wrapper that calls AndroidView with the captured factory, modifier and update,
 * passing changedFlags with its lowest bit set through updateChangedFlags.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

class ViewInteropContent(
    val factory: (Context) -> View,
    val modifier: Modifier,
    val update: (View) -> Unit,
    val changedFlags: Int,
    defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Only the low eight bits of defaultFlags survive the conversion to Byte.
     */
    val flags: Byte = defaultFlags.toByte()

    override fun invoke(composer: Composer, changed: Int) {
        // Re-runs the view interop content with the captured arguments
        AndroidView(
            factory,
            modifier,
            update,
            composer,
            ChangedFlags.updateChangedFlags(changedFlags or 1),
            flags.toInt()
        )
    }
}
