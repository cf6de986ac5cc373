/*
 * Serializable config holding a required list of conditions, compared and hashed by that list.
 */
package unnamed

@SerialModel
class RateReviewConfig(
    val conditions: List<Any>
) {

    // Deserialization constructor: conditions is required, so bit 0 of seen must be set.
    constructor(conditions: List<Any>, seen: Int) : this(
        if (1 != (seen and 1)) {
            // Reports the absent field against the serializer's descriptor. The throw after it
            // stops construction even if missingField returns, so no instance exists without
            // conditions.
            FieldChecks.missingField(seen, 1, RateReviewConfigSerializer.INSTANCE.descriptor())
            throw NullPointerException()
        } else conditions
    )

    companion object {
        // Holds one serializer, for conditions, created lazily in PUBLICATION mode on first use.
        val childSerializers = arrayOf<LazyValue>(
            Lazies.createWithMode(
                LazyMode.PUBLICATION,
                ElementSerializerFactory(25)
            )
        )
    }

    /**
     * Equal lists give equal hashes, in line with equals.
     */
    override fun hashCode(): Int =
        conditions.hashCode()

    override fun toString(): String =
        "RateReviewConfig(conditions=$conditions)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RateReviewConfig) return false
        val rhs = other as RateReviewConfig
        return this.conditions == rhs.conditions
    }
}
