/*
 * Copies styled attributes from a TypedArray into a ContourStyle by fixed index, with a default
 * for each absent one. isPathVisibleOnTap comes from the constructor flag rather than from the
 * array.
 */
package unnamed

import android.content.res.TypedArray
import android.graphics.Color

class TypedArrayConfigurer(
    @JvmField val array: TypedArray,
    @JvmField val density: Float,
    @JvmField val enabled: Boolean,
) : (ContourStyle) -> Unit {
    override fun invoke(contour: ContourStyle) {
        with(contour) {
            autoScale = array.getBoolean(51, false)
            markMoved = array.getBoolean(93, false)
            pathColor = array.getColor(92, Color.parseColor("#4A90E2"))
            // The default width scales with density; for example, density 2.0 gives 20.0.
            width = array.getDimension(94, density * 10f)
            showGradient = array.getBoolean(95, false)
            borderColor = array.getColor(50, Color.parseColor("#4d89cff0"))
            startColor = array.getColor(49, Color.parseColor("#4d89cff0"))
            hoverInfoText = array.getString(52)
            hoverInfo = array.getString(53)
            isPathVisibleOnTap = enabled
            // The stored int is used as an ordinal, so a value outside TemperatureUnit's range
            // throws ArrayIndexOutOfBoundsException.
            temperatureUnit = TemperatureUnit.values()[array.getInt(90, 0)]
            imagePath = array.getString(96)
        }
    }
}
