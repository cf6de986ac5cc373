/*
 * Renders a screen from mutable state holders in a fixed order: color scheme, then main content,
 * then the footer when one is set.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ContentLambda3(
    private val theme: MutableState<ColorScheme2>,
    private val errorState: MutableState<Any?>,
    private val content: MutableState<@Composable () -> Unit?>,
    private val footer: MutableState<ComposableSlot?>
) {
    @Composable
    operator fun invoke() {
        val colorScheme = theme.value

        // A non-null error value reports and skips all rendering, including the footer.
        if (errorState.value != null) {
            ErrorReporter.reportInvalidState()
            return
        }

        ColorSchemeContent(colorScheme)

        content.value.invoke()

        footer.value?.let {
            it.invoke(FooterPadding.Default)
        }
    }
}
