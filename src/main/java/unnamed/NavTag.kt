/*
 * Wraps a tag string; instances are equal and hash by the tag alone and print as Tag(tag=...).
 */
package unnamed

class NavTag(val tag: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavTag) return false
        if (tag != other.tag) return false
        return true
    }

    override fun hashCode(): Int {
        return tag.hashCode()
    }

    override fun toString(): String {
        return IteratorUtils.appendWithSuffix(StringBuilder("Tag(tag="), tag, ')')
    }
}
