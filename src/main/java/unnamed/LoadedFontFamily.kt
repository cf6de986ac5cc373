/*
 * A font family backed by a single typeface source. Two instances are equal exactly when their
 * typefaces are equal, and the hash is the typeface's hash.
 */
package unnamed

class LoadedFontFamily(val typeface: EmitterSource) : FontFamilyBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedFontFamily) return false

        return this.typeface == other.typeface
    }

    override fun hashCode(): Int {
        return typeface.hashCode()
    }

    override fun toString(): String {
        return "LoadedFontFamily(typeface=$typeface)"
    }
}
