/*
 * Draw callback that shifts the canvas by the anchor's x and y, draws the RasterImage held in
 * pathRef with the given duration and tint filter, then shifts back.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DrawWithOffsetFunction(val offset: Anchor,
    val pathRef: Ref.ObjectRef<*>,
    val duration: Long,
    paint: BlendTintFilter
) : Function1<DrawingScope, Unit> {
    val paint: TintFilter = paint

    override fun invoke(it: DrawingScope) {
        val pathRef = pathRef
        val durationInNanos = duration
        val brush = paint

        val scope = it as NodeDrawingScope
        scope.prepare()
        val offset = offset
        val dx = offset.x
        val dy = offset.y
        val drawContext = scope.drawContext
        // Shift the drawing by the offset and undo the shift afterwards.
        (drawContext.host.transform as DrawingTransform).translate(dx, dy)

        // The reverse translate sits in finally so a throw while drawing cannot leave the canvas
        // shifted for later drawing.
        try {
            DrawingExtensions.drawImageWithDefaults(scope, pathRef.element as RasterImage, durationInNanos, 0L, 0L, 0.0f, brush, 0, 890)
        } finally {
            (drawContext.host.transform as DrawingTransform).translate(-dx, -dy)
        }
    }
}
