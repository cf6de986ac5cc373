/*
 * Pairs an original string with a mutable substitute, a display flag and a layout cache; toString
 * leaves out both strings.
 */
package unnamed

data class TextSubstitution(
    val original: String,
    var substitute: String,
    var isShowingSubstitution: Boolean = false,
    var layoutCache: TextLayoutCache? = null
) {
    override fun toString(): String =
        "TextSubstitution(layoutCache=$layoutCache, isShowingSubstitution=$isShowingSubstitution)"
}
