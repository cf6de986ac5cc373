/*
 * Holds paragraph layout settings as an immutable value. Construction rejects a negative line
 * height unless it is the unspecified value. merge builds a combined style through
 * createParagraphStyle from this style and the other style's fields. toString renders the
 * integer-coded fields through their name formatters.
 */
package unnamed

data class ParagraphStyle(
    val textAlign: Int,
    val textDirection: Int,
    val lineHeight: Long,
    val textIndent: TextIndent?,
    val platformStyle: PlatformStyle?,
    val lineHeightStyle: LineHeightStyle?,
    val lineBreak: Int,
    val hyphens: Int,
    val textMotion: TextMotion?
) : StyleBase {
    init {
        // An unspecified line height skips the check. Any other value must be zero or more, so NaN
        // also fails because the comparison is false.
        if (!TextUnitValues.areEqual(lineHeight, TextUnitValues.unspecified) && !(TextUnitValues.floatValue(lineHeight) >= 0.0f)) {
            Preconditions.failState("lineHeight can't be negative (" + TextUnitValues.floatValue(lineHeight) + ')')
        }
    }

    fun merge(other: ParagraphStyle?): ParagraphStyle {
        // A null argument returns this same instance unchanged.
        if (other == null)
            return this
        return createParagraphStyle(
            this,
            other.textAlign,
            other.textDirection,
            other.lineHeight,
            other.textIndent,
            other.platformStyle,
            other.lineHeightStyle,
            other.lineBreak,
            other.hyphens,
            other.textMotion
        )
    }

    override fun toString(): String {
        return "ParagraphStyle(textAlign=" + TextAlignNames.format(this.textAlign) + ", textDirection=" + TextDirectionNames.format(this.textDirection) + ", lineHeight=" + TextUnitValues.format(this.lineHeight) + ", textIndent=" + this.textIndent + ", platformStyle=" + this.platformStyle + ", lineHeightStyle=" + this.lineHeightStyle + ", lineBreak=" + LineBreakNames.format(this.lineBreak) + ", hyphens=" + HyphensNames.format(this.hyphens) + ", textMotion=" + this.textMotion + ')'
    }
}
