/*
 * Defines a shared gradient built from six fixed colors, and a composable column that draws
 * through a remembered draw block. The column is given a fixed 289dp width and the full available
 * height before the draw block is applied. Callers pass their own content, which is laid out
 * inside the column scope.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Gradient brush built from the palette colors.
 */
object ColorPalette2 {
    /**
     * Built once when the object first loads and shared by every reader, so it should not be
     * mutated.
     */
    @JvmField
    val DEFAULT_PALETTE: PaletteGradient = BrushFactory.gradient(
        BrushSource.Companion,
        listOf(
            Color2(ColorMath.colorOf(0xff05bef9)),
            Color2(ColorMath.colorOf(0xff027beb)),
            Color2(ColorMath.colorOf(0xff635cfe)),
            Color2(ColorMath.colorOf(0xff995ff7)),
            Color2(ColorMath.colorOf(0xffdd66ff)),
            Color2(ColorMath.colorOf(0xffff9431)),
        ),
        0.0f,
        14
    )
}

/**
 * Lays out [content] in a 289dp wide, full-height column with a custom draw block.
 */
@Composable
fun ColorPaletteLayout(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // Remembered so the same draw block instance survives recomposition and is not reallocated
    // each time.
    val drawBlock = remember { PaletteDrawBlock(19.toByte()) }
    // Width and height are set on the caller's modifier before the draw block wraps it, so drawing
    // covers the sized area.
    Column(modifier = androidx.compose.ui.draw.a.a(
        modifier
            .width(289.dp)
            .fillMaxHeight(),
        drawBlock
    )) { content() }
}
