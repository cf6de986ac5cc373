/*
 * Holds a composable lambda that calls ContentImpl.springSpec with 0, 0, null and 7.
 */
package unnamed

import androidx.compose.runtime.Composable

object SpacerLambda {
    val SPACER_INSTANCE: @Composable (ConfigurationHolder) -> Any = { ContentImpl.springSpec(0.0f, 0.0f, null, 7) }
}
