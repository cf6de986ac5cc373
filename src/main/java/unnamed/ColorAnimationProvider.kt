/*
 * Supplies a content-color holder for a host, built from a mutable color state, and reports
 * equality through that state. On each composition it resolves the color, picks light- or
 * dark-background content colors by luminance, and remembers a ContentColorHolder keyed by host,
 * provider and the parent view group of the current view. It then launches an effect bound to that
 * holder, and returns the holder to the caller.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalView

class ColorAnimationProvider(
    val colorState: MutableState<Color2>,
) : ColorProvider {
    @Composable
    override fun rememberContentColor(d: ContentHost): ColorHolder {
        val themeColors = ContentColors.local.current
        // 16L marks an unset color; fall back to the default color then
        val colorValue = if (colorState.value.value != 16L) {
            colorState.value.value
        } else {
            val fallback = Color2.FALLBACK
            ColorMath.luminance(fallback)
            fallback
        }
        // Holding the color in updated state lets the remembered holder read the newest value
        // without being rebuilt when only the color changes.
        val color = rememberUpdatedState(Color2(colorValue))
        // Luminance above 0.5 selects the on-light colors, so a luminance of 0.8 gives onLight and
        // 0.3 gives onDark.
        val contentColors = rememberUpdatedState(
            if (ColorMath.luminance(colorValue) > 0.5) ContentColors.onLight else ContentColors.onDark
        )
        val group = ContentViews.parentGroup(LocalView.current)
        // A new holder is made only when the host, this provider or the parent group changes.
        val colorAnimationManager = remember(d, this, group) {
            ContentColorHolder(
                color,
                contentColors,
                group,
            )
        }
        // The effect block is rebuilt together with the holder because it captures that holder.
        val effect = remember(d, colorAnimationManager) {
            EffectBlock(24.toByte(), null, d, colorAnimationManager)
        }
        ColorEffectHolder.launchEffect(colorAnimationManager, d, effect)
        return colorAnimationManager
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorAnimationProvider) return false
        return DimensionMath.areEqual(Float.NaN, Float.NaN) &&
                colorState == other.colorState
    }

    override fun hashCode(): Int {
        val result = ComposeSupport.hashWithSeed(Float.NaN, 38161, 31)
        return colorState.hashCode() + result
    }
}
