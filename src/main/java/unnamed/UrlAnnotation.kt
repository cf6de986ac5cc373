/*
 * A link annotation holding a URL plus an optional TextLinkStyles and an optional
 * ForecastClickListener, which the overrides a() and b() return.
 */
package unnamed

 class UrlAnnotation(
    val url: String,
    val style: TextLinkStyles?,
    val styles: ForecastClickListener?
) : LinkAnnotation() {
    /**
     * Returns the listener held in the field named styles, not the TextLinkStyles.
     */
    override fun a(): ForecastClickListener? {
        return styles
    }

    override fun b(): TextLinkStyles? {
        return style
    }


    /**
     * Equality uses all three fields, but toString prints only the url, so unequal instances can
     * print the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UrlAnnotation) return false
        if (url != other.url) return false
        if (style != other.style) return false
        if (styles != other.styles) return false
        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + (styles?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LinkAnnotation.Url(url=$url)"
    }
}
