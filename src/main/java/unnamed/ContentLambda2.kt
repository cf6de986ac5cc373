/*
 * Captures every argument of AnimatedVisibilityLayout.render and, when invoked, runs it again with
 * the first argument cast to the composer.
 */
package unnamed

import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class ContentLambda2(
    val transition: VisibilityTransition,
    val visible: (Any?) -> Unit,
    val modifier: Modifier,
    val enter: EnterAnimation,
    val exit: ExitAnimation,
    val shouldDispose: (Any?, Any?) -> Unit,
    val content: ContentSlot,
    val changed: Int,
) : Lambda<Unit>(2), (Any?, Any?) -> Unit {
    /**
     * The second argument is ignored, and changed has its lowest bit set before it passes through
     * ChangedFlags.update.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as ComposerHandle
        AnimatedVisibilityLayout.render(
            transition, visible, modifier, enter, exit, shouldDispose, content, composer,
            ChangedFlags.update(changed or 1)
        )
    }
}
