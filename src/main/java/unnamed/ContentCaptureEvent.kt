/*
 * Immutable record of a capture event's id, timestamp, type and optional structure, with value
 * equality over all four fields.
 */
package unnamed

class ContentCaptureEvent(
    val id: Int,
    val timestamp: Long,
    val type: CaptureEventType,
    val structureCompat: StructureCompat?
) {

    /**
     * Folds the fields with multiplier 31 in declaration order, and a null structureCompat hashes
     * to 0.
     */
    override fun hashCode(): Int =
        31 * (31 * (31 * id + timestamp.hashCode()) + type.hashCode()) + structureCompat.hashCode()

    override fun toString(): String =
        "ContentCaptureEvent(id=$id, timestamp=$timestamp, type=$type, structureCompat=$structureCompat)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentCaptureEvent) return false
        val rhs = other as ContentCaptureEvent
        // Type is compared by reference (===), while the other fields use ==.
        return this.id == rhs.id && this.timestamp == rhs.timestamp && this.type === rhs.type && this.structureCompat == rhs.structureCompat
    }
}
