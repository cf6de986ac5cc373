/*
 * Draws either a stroked box or a layer scale, depending on caseId. With caseId 0 it receives a
 * DrawScope and strokes the area's outline and both diagonals in the color packed into center. Any
 * other caseId receives a GraphicsLayerScope and unpacks two floats from center as scale factors.
 * The argument must match the case, or the cast throws.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class BorderDrawLambda(
    private val center: Long,
    private val caseId: Byte,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (caseId.toInt()) {
            0 -> {
                // Outlines the area and crosses it with both diagonals
                val drawScope = o as DrawScope
                with(drawScope) {
                    val width = size.width
                    val height = size.height
                    val areaSize = size
                    // The 5dp width is converted with the scope's own density, and the rectangle
                    // stroke is centered on its edge, so half of it falls outside the area.
                    val stroke = Stroke(width = 5.0.dp.toPx())
                    drawRect(color = Color(center.toULong()), size = areaSize, style = stroke)
                    drawLine(
                        Color(center.toULong()),
                        Offset(width, 0.0f),
                        Offset(0.0f, height),
                        5.0.dp.toPx()
                    )
                    drawLine(
                        Color(center.toULong()),
                        Offset(0.0f, 0.0f),
                        Offset(width, height),
                        5.0.dp.toPx()
                    )
                }
            }
            else -> {
                // Scales the layer from its top-left corner by the two packed factors
                val layerScope = o as GraphicsLayerScope
                // The high 32 bits hold scaleX's float bits and the low 32 bits hold scaleY's; for
                // example, center 0x3F800000_40000000 gives scaleX 1.0 and scaleY 2.0.
                layerScope.scaleX = Float.fromBits((center shr 32).toInt())
                layerScope.scaleY = Float.fromBits((center and 0xffffffffL).toInt())
                layerScope.transformOrigin = TransformOrigin(0.0f, 0.0f)
            }
        }
    }
}
