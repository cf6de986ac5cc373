/*
 * Pairs a RecurrentType with SavedLocations as a LocationData2 value.
 */
package unnamed

data class Recurrent(
    override val type: RecurrentType,
    val donations: SavedLocations
) : LocationData2
