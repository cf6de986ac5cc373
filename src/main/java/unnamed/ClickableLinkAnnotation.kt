/*
 * Link annotation carrying a tag plus optional styles and listener. Equality and hashing cover all
 * three fields, so separate instances with equal values match, and a null field hashes as 0.
 */
package unnamed

class ClickableLinkAnnotation(
    val tag: String,
    override val styles: TextLinkStyles?,
    override val linkInteractionListener: ForecastClickListener?,
) : LinkAnnotation() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClickableLinkAnnotation) return false
        if (tag != other.tag) return false
        if (styles != other.styles) return false
        if (linkInteractionListener != other.linkInteractionListener) return false
        return true
    }

    override fun hashCode(): Int {
        var result = tag.hashCode()
        result = 31 * result + (styles?.hashCode() ?: 0)
        result = 31 * result + (linkInteractionListener?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Only the tag appears in the string; styles and listener are left out.
        return "LinkAnnotation.Clickable(tag=$tag)"
    }
}
