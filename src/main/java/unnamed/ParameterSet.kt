/*
 * Wraps an untyped map so that two sets compare and hash by map content. Its entries are exposed
 * as pairs whose keys are cast to String.
 */
package unnamed

class ParameterSet(map: Map<*, *>) : Iterable<Pair<String, Any?>> {

    val map: Map<*, *>

    override fun equals(other: Any?): Boolean =
        this === other || (other is ParameterSet && map == other.map)

    override fun hashCode(): Int = map.hashCode()

    /**
     * Keys that are not Strings throw ClassCastException here, and the pair list is rebuilt on
     * every call.
     */
    override fun iterator(): Iterator<Pair<String, Any?>> =
        map.entries.map {
            (it.key as String) to (
                if (it.value == null) {
                    null
                } else {
                    FragmentLogger.fail()
                }
                )
        }.iterator()

    override fun toString(): String = "Parameters(entries=$map)"

    companion object {
        val EMPTY: ParameterSet = ParameterSet(emptyMap<Any?, Any?>())
    }

    init {
        this.map = map
    }
}
