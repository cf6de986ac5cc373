/*
 * Holds a modifier, a composable content lambda and its changed flags, and when invoked with a
 * Composer calls LayerPositionResolver.layoutContent, setting bit 0 of the stored flags and
 * passing 1 only when defaults was nonzero.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class ContentLambda(
    val modifier: Modifier,
    val content: Function2<Composer, Int, Unit>,
    val changedFlags: Int,
    defaults: Int
): Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    val hasDefaults: Boolean = defaults != 0

    operator override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        LayerPositionResolver.layoutContent(
            modifier,
            content,
            composer,
            RecomposeScopes.updateChangedFlags(changedFlags or 1),
            if (hasDefaults) 1 else 0
        )
    }
}
