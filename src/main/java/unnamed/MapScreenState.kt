/*
 * Immutable map screen snapshot; toString is overridden to print State( instead of the class name,
 * while equals, hashCode and copy still cover all six properties.
 */
package unnamed

data class MapScreenState(
    val now: Int,
    val mapState: MapState?,
    val currentPage: Int,
    val savedLocations: SavedLocations,
    val isLocationPermissionGranted: Boolean,
    val bannerState: BannerState?
) : ScreenState {

    override fun toString(): String {
        return "State(now=$now, mapState=$mapState, currentPage=$currentPage, savedLocations=$savedLocations" +
            ", isLocationPermissionGranted=$isLocationPermissionGranted, bannerState=$bannerState)"
    }
}
