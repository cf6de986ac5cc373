/*
 * Groups a context, density, color and shape into one value, equal only when all four fields
 * match, so it can key a lookup; hashCode folds the same fields in the same order with the
 * multiply-by-31 scheme.
 */
package unnamed

import android.content.Context

class ParamsKey(
    val context: Context,
    val density: Density,
    val color: Long,
    val shape: Shape,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance is never equal to a ParamsKey.
        if (javaClass != other?.javaClass) return false
        other as ParamsKey
        return context == other.context &&
                density == other.density &&
                color == other.color &&
                shape == other.shape
    }

    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + shape.hashCode()
        return result
    }
}
