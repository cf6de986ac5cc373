/*
 * Navigation arguments for a map screen: a request key, a location index, a has-location flag and
 * a longitude/latitude pair. fromBundle reads the five keys in a fixed order and builds the
 * instance only when every key is present and requestKey is non-null.
 */
package unnamed

import android.os.Bundle

public data class MapFragmentArgs(
    val requestKey: String,
    val locationIndex: Int,
    val hasLocation: Boolean,
    val lon: Float,
    val lat: Float,
) : NavArgsContract {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): MapFragmentArgs? {
            // The class loader is set before any read, so values the Bundle unparcels use this
            // class's loader.
            bundle.classLoader = MapFragmentArgs::class.java.classLoader

            val requestKey: String
            if (bundle.containsKey("requestKey")) {
                // A requestKey that is present but null is reported just like a missing one; in
                // both cases null is returned if Exceptions.illegalArgument returns.
                requestKey = bundle.getString("requestKey") ?: run {
                    Exceptions.illegalArgument("Argument \"requestKey\" is marked as non-null but was passed a null value.")
                    return null
                }
            } else {
                Exceptions.illegalArgument("Required argument \"requestKey\" is missing and does not have an android:defaultValue")
                return null
            }

            val locationIndex: Int
            if (bundle.containsKey("locationIndex")) {
                // Bundle's primitive getters return their defaults (0, false, 0f) when the key
                // holds another type, so only a missing key is caught, not a wrong type.
                locationIndex = bundle.getInt("locationIndex")
            } else {
                Exceptions.illegalArgument("Required argument \"locationIndex\" is missing and does not have an android:defaultValue")
                return null
            }

            val hasLocation: Boolean
            if (bundle.containsKey("hasLocation")) {
                hasLocation = bundle.getBoolean("hasLocation")
            } else {
                Exceptions.illegalArgument("Required argument \"hasLocation\" is missing and does not have an android:defaultValue")
                return null
            }

            val lon: Float
            if (bundle.containsKey("lon")) {
                lon = bundle.getFloat("lon")
            } else {
                Exceptions.illegalArgument("Required argument \"lon\" is missing and does not have an android:defaultValue")
                return null
            }

            val lat: Float
            if (bundle.containsKey("lat")) {
                lat = bundle.getFloat("lat")
            } else {
                Exceptions.illegalArgument("Required argument \"lat\" is missing and does not have an android:defaultValue")
                return null
            }

            return MapFragmentArgs(requestKey, locationIndex, hasLocation, lon, lat)
        }
    }
}
