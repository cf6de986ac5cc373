/*
 * Mutable holder for a reusable bitmap, canvas, draw scope and border path; every field starts
 * null.
 */
package unnamed

data class BorderCache(
    var imageBitmap: ImageBitmap? = null,
    var canvas: Canvas? = null,
    var canvasDrawScope: CanvasDrawScope? = null,
    var borderPath: Path? = null
)
