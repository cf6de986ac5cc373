/*
 * Serializable response holding an optional feature list, compared and hashed by that list alone.
 */
package unnamed

@SerialModel
class LocationInfoResp(
    val features: List<Any>?
) {

    // Deserialization constructor: bit 0 of seen tells whether features was present.
    constructor(features: List<Any>?, seen: Int) : this(if ((seen and 1) == 0) null else features)

    companion object {
        // Holds one serializer, for features, created lazily in PUBLICATION mode on first use.
        val childSerializers = arrayOf<LazyValue>(
            Lazies.createWithMode(
                LazyMode.PUBLICATION,
                ObjectFactory(29)
            )
        )
    }

    /**
     * A null list hashes to 0, so an absent and a null features give equal objects.
     */
    override fun hashCode(): Int =
        features.hashCode()

    override fun toString(): String =
        "LocationInfoResp(features=$features)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationInfoResp) return false
        val rhs = other as LocationInfoResp
        return this.features == rhs.features
    }
}
