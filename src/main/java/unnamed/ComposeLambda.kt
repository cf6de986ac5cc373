/*
 * Renders one of several composables chosen by mode, reading its input from the single captured
 * value, which is cast to the type that mode expects: padding for a centered button row, a state
 * holding composable content for a box with semantics, a label string, or a text holder for a
 * message. A captured value of the wrong type for its mode fails with a ClassCastException.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

class ComposeLambda(
   @JvmField val captured: Any,
   @JvmField val mode: Byte,
) {
   @Composable
   fun Content() {
      when (mode.toInt()) {
         // The row is at least ButtonSizes.minWidth by ButtonSizes.minHeight before the captured
         // padding is applied, and its children always come from the shared
         // ButtonRowContent.content.
         0 -> Row(
            modifier = Modifier
               .defaultMinSize(ButtonSizes.minWidth, ButtonSizes.minHeight)
               .padding(captured as PaddingValues),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = ButtonRowContent.content,
         )
         1 -> throw NullPointerException()
         2 -> {
            // Remembered without keys, so the same semantics block stays in place across
            // recompositions instead of being rebuilt each time.
            val function = remember { SemanticsBlock(23) }
            val content = captured as State<*>
            Box(Modifier.semantics(false, function)) {
               // The captured state holds the composable to show inside the box.
               (content.value as @Composable () -> Unit)()
            }
         }
         3 -> LabelText(captured as String)
         else -> MessageText((captured as TextHolder).text)
      }
   }
}
