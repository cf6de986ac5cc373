package unnamed

/**
 * Longitude comes before latitude; accuracy may be null.
 */
@Serializable
data class Position(
    val lng: Double,
    val lat: Double,
    val accuracy: Float?
)
