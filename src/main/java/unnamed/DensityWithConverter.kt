/*
 * Converts between pixels and dp by dividing or multiplying by density, and hands dp–sp conversion
 * to a ScaleConverter instead of using fontScale. The remaining conversions go through StringUtils
 * with this object as the scope, so they reuse the same rules. Equality and hashing cover density,
 * fontScale and converter.
 */
package unnamed

class DensityWithConverter(
    private val density: Float,
    private val fontScale: Float,
    private val converter: ScaleConverter,
) : DensityScope {

    /**
     * Example: with density 2.5, 10 px gives 4.0 dp, and dpToPx(4.0) gives 10.0.
     */
    override fun intPxToDp(i: Int): Float = i / density

    override fun pxToDp(f: Float): Float = f / density

    override fun dpToPx(f: Float): Float = density * f

    override fun pxToSp(f: Float): Long {
        val dp = pxToDp(f)
        val sp = converter.dpToSp(dp)
        // This constant is the unit type that textUnitToDp accepts, so values produced here
        // convert back.
        return TextUnitFactory.create(sp, 4294967296L)
    }

    override fun textUnitToDp(l: Long): Float {
        if (UnitTypes.matches(TextUnitBits.unitType(l), 4294967296L)) {
            val sp = TextUnitBits.rawValue(l)
            return converter.spToDp(sp)
        }
        Errors.illegalState("Only Sp can convert to Px")
        return 0.0f
    }

    override fun getDensity(): Float {
        return density
    }

    override fun getFontScale(): Float {
        return fontScale
    }

    override fun convertSize(l: Long): Long {
        return StringUtils.convertSize(l, this)
    }

    override fun textUnitToPx(l: Long): Float {
        return StringUtils.toPx(l, this)
    }

    override fun roundDpToPx(f: Float): Int {
        return StringUtils.roundToPx(this, f)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DensityWithConverter) return false

        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0.
        if (density.compareTo(other.density) != 0) return false
        if (fontScale.compareTo(other.fontScale) != 0) return false
        if (converter != other.converter) return false

        return true
    }

    override fun hashCode(): Int {
        val result = density.hashCode() * 31
        val combined = OutlinedCalls.mixFloatHash(fontScale, result, 31)
        return converter.hashCode() + combined
    }

    override fun toString(): String {
        return "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
    }
}
