/*
 * Marks the renderer's vector tree as changed when variant is 0, and otherwise draws that tree
 * into the given RenderScope.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class DispatchLambda(
    @JvmField val renderer: VectorImageRenderer,
    @JvmField val variant: Byte
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (variant.toInt()) {
            0 -> {
                // a node of the vector tree changed
                renderer.isDirty = true
                renderer.invalidateCallback.invoke()
            }
            else -> {
                // Any variant other than 0 needs p1 to be a RenderScope, or the cast throws.
                val scope = p1 as RenderScope
                val root = renderer.root
                val scaleX = renderer.rootScaleX
                val scaleY = renderer.rootScaleY
                val context = scope.drawContext
                val savedSize = context.size
                context.canvas.save()
                // Because restoreRender runs in finally, the canvas save is matched and the saved
                // size comes back even if scaling or drawing throws.
                try {
                    (context.transform as RenderTransform).scale(scaleX, scaleY, 0L)
                    root.draw(scope)
                } finally {
                    restoreRender(context, savedSize)
                }
            }
        }
    }
}
