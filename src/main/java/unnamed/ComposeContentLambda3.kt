/*
 * Lays out button content as a centered row that has the button minimum size and the given
 * padding, with an option to wrap it in the theme's button text style. Mode 0 draws the row
 * directly. Any other mode sets the text style and then invokes a new instance with mode 0, so the
 * style reaches the same row.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class ComposeContentLambda3(
    val state: PaddingValues,
    val content: @Composable (RowScope.() -> Unit),
    val mode: Byte
) {
    @Composable
    operator fun invoke() {
        when (mode.toInt()) {
            0 -> {
                Row(
                    modifier = Modifier
                        .defaultMinSize(
                            minWidth = ButtonDefaults.MinWidth,
                            minHeight = ButtonDefaults.MinHeight
                        )
                        .padding(state),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    content()
                }

            }

            else -> ProvideTextStyle(MaterialTheme.typography.button) {
                // The recursion stops after one step because the nested instance always has mode
                // 0.
                ComposeContentLambda3(state, content, 0)()
            }
        }

    }
}
