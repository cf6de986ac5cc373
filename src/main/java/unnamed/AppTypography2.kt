/*
 * Builds fifteen fixed text styles once, in the constructor, from three font weights and three
 * font families read from shared holders, and exposes them as read-only properties. Each style
 * pairs a size in sp with one weight and one family, and all fifteen get the same trailing
 * arguments. Equality, hashing and the string form each walk the fifteen properties in declaration
 * order. As a result, two instances compare property by property rather than by reference.
 */
package unnamed

class AppTypography2 {

    val subtitle1: TextStyleMerger
    val subtitle2: TextStyleMerger
    val caption: TextStyleMerger
    val mediumCaption: TextStyleMerger
    val medium16Body1: TextStyleMerger
    val mediumBody2: TextStyleMerger
    val bold34Headline4: TextStyleMerger
    val bold24Headline5: TextStyleMerger
    val medium18Subtitle1: TextStyleMerger
    val headline4: TextStyleMerger
    val headline6: TextStyleMerger
    val semiBold18Subtitle1: TextStyleMerger
    val body2: TextStyleMerger
    val medium22Headline5: TextStyleMerger
    val button: TextStyleMerger

    /**
     * Each weight is always paired with the same family: medium with style, regular with style2,
     * and bold with boldFamily. The weight a property receives comes from these arguments rather
     * than its name; medium16Body1, for one, gets regular.
     */
    init {
        val style = LocalTypography.style
        val medium = AppFontWeight.medium
        val style2 = LocalTypography.extraLight
        val regular = AppFontWeight.regular
        val boldFamily = LocalTypography.boldFontFamily
        val bold = AppFontWeight.bold
        // Arguments: font size, weight, family, then the unset fields and their default mask
        subtitle1 = TextStyleMerger(Dimensions.sp(16), medium, style, 0L, 16777177)
        subtitle2 = TextStyleMerger(Dimensions.sp(14), regular, style2, 0L, 16777177)
        caption = TextStyleMerger(Dimensions.sp(12), medium, style, 0L, 16777177)
        mediumCaption = TextStyleMerger(Dimensions.sp(12), regular, style2, 0L, 16777177)
        medium16Body1 = TextStyleMerger(Dimensions.sp(16), regular, style2, 0L, 16777177)
        mediumBody2 = TextStyleMerger(Dimensions.sp(14), regular, style2, 0L, 16777177)
        bold34Headline4 = TextStyleMerger(Dimensions.sp(34), bold, boldFamily, 0L, 16777177)
        bold24Headline5 = TextStyleMerger(Dimensions.sp(24), bold, boldFamily, 0L, 16777177)
        medium18Subtitle1 = TextStyleMerger(Dimensions.sp(18), regular, style2, 0L, 16777177)
        // headline4 has the same 34 sp size as bold34Headline4 but uses the regular weight with
        // style2 instead of bold with boldFamily.
        headline4 = TextStyleMerger(Dimensions.sp(34), regular, style2, 0L, 16777177)
        headline6 = TextStyleMerger(Dimensions.sp(20), regular, style2, 0L, 16777177)
        semiBold18Subtitle1 = TextStyleMerger(Dimensions.sp(18), bold, boldFamily, 0L, 16777177)
        body2 = TextStyleMerger(Dimensions.sp(14), medium, style, 0L, 16777177)
        medium22Headline5 = TextStyleMerger(Dimensions.sp(22), regular, style2, 0L, 16777177)
        button = TextStyleMerger(Dimensions.sp(14), bold, boldFamily, 0L, 16777177)
    }

    /**
     * Returns true at once for the same reference and false for null or any other type. Otherwise
     * it returns true only when all fifteen properties are pairwise equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is AppTypography2) {
                if (subtitle1 == other.subtitle1 && subtitle2 == other.subtitle2 && caption == other.caption
                    && mediumCaption == other.mediumCaption && medium16Body1 == other.medium16Body1
                    && mediumBody2 == other.mediumBody2 && bold34Headline4 == other.bold34Headline4
                    && bold24Headline5 == other.bold24Headline5 && medium18Subtitle1 == other.medium18Subtitle1
                    && headline4 == other.headline4 && headline6 == other.headline6
                    && semiBold18Subtitle1 == other.semiBold18Subtitle1 && body2 == other.body2
                    && medium22Headline5 == other.medium22Headline5 && button == other.button
                ) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Seeds the result from subtitle1's hash and threads the running value through accumulate for
     * the thirteen middle properties, in the same order equals checks them. It then adds button's
     * hash unchanged at the end.
     */
    override fun hashCode(): Int {
        var result: Int = subtitle1.hashCode()
        // Only this first accumulate call receives the seed already multiplied by 31; every later
        // call passes the running value exactly as the previous call returned it.
        result = HashCodeUtilsKt.accumulate(subtitle2, result * 31, 31)
        result = HashCodeUtilsKt.accumulate(caption, result, 31)
        result = HashCodeUtilsKt.accumulate(mediumCaption, result, 31)
        result = HashCodeUtilsKt.accumulate(medium16Body1, result, 31)
        result = HashCodeUtilsKt.accumulate(mediumBody2, result, 31)
        result = HashCodeUtilsKt.accumulate(bold34Headline4, result, 31)
        result = HashCodeUtilsKt.accumulate(bold24Headline5, result, 31)
        result = HashCodeUtilsKt.accumulate(medium18Subtitle1, result, 31)
        result = HashCodeUtilsKt.accumulate(headline4, result, 31)
        result = HashCodeUtilsKt.accumulate(headline6, result, 31)
        result = HashCodeUtilsKt.accumulate(semiBold18Subtitle1, result, 31)
        result = HashCodeUtilsKt.accumulate(body2, result, 31)
        result = HashCodeUtilsKt.accumulate(medium22Headline5, result, 31)
        return button.hashCode() + result
    }

    override fun toString(): String {
        // Prints every property in declaration order under the label AppTypography.
        return "AppTypography(subtitle1=${subtitle1}, subtitle2=${subtitle2}, caption=${caption}, mediumCaption=${mediumCaption}, medium16Body1=${medium16Body1}, mediumBody2=${mediumBody2}, bold34Headline4=${bold34Headline4}, bold24Headline5=${bold24Headline5}, medium18Subtitle1=${medium18Subtitle1}, headline4=${headline4}, headline6=${headline6}, semiBold18Subtitle1=${semiBold18Subtitle1}, body2=${body2}, medium22Headline5=${medium22Headline5}, button=${button})"
    }
}
