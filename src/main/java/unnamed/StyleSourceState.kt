/*
 * Wraps a source and, unless zc.j(source) is true, makes a handle at construction via fh.a() and
 * cv4.f; equality and hashing use only the source.
 */
package unnamed

class StyleSourceState(
    val source: on6,
) : sl5() {

    val handle: ch? = if (!zc.j(source)) fh.a().apply { cv4.f(this, source) } else null

    override fun a(): ie6 = ie6(source.a, source.b, source.c, source.d)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is StyleSourceState && source == other.source) return true
        return false
    }

    override fun hashCode(): Int {
        return source.hashCode()
    }
}
