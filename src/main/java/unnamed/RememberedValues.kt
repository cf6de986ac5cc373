/*
 * Supplies a ColumnLayoutPolicy for a pair of alignments. The default pair of Top and Start reuses
 * one shared instance, and any other pair gets an instance remembered in the composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

abstract class RememberedValues {
    companion object {
        @JvmField
        val defaultValue = ColumnLayoutPolicy(
            LayoutAlignments.Top,
            ColorsAlignments.Start,
        )

        @JvmStatic
        @Composable
        fun rememberValue(
            horizontalAlignment: LayoutAlignment,
            verticalAlignment: ColorAlignment,
        ): ColumnLayoutPolicy {
            val defaults = LayoutAlignments.Top
            val useDefaultVerticalAlignment = verticalAlignment == ColorsAlignments.Start
            // Both alignments must match the defaults to use defaultValue. For example, Top with a
            // non-Start vertical alignment goes to remember, which builds a new policy whenever
            // either key changes.
            return if (horizontalAlignment == defaults && useDefaultVerticalAlignment) {
                defaultValue
            } else {
                remember(horizontalAlignment, verticalAlignment) {
                    ColumnLayoutPolicy(horizontalAlignment, verticalAlignment)
                }
            }
        }
    }
}
