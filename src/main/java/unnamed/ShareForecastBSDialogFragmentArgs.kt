/*
 * Carries the three navigation arguments of the share-forecast sheet and rebuilds them from a
 * Bundle. fromBundle reads forecast, is_auto_location and location in that order. For a missing
 * key it reports the problem through Errors.illegalArgument and returns null, so a caller gets
 * either every field or no object. equals and hashCode cover all three fields.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable

import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore

import java.io.Serializable

class ShareForecastBSDialogFragmentArgs(
    val forecast: ForecastDataStore?,
    val isAutoLocation: Boolean,
    val location: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareForecastBSDialogFragmentArgs? {
            // The class loader is set before any read, so the forecast can be unmarshalled with
            // this app's classes.
            bundle.classLoader = ShareForecastBSDialogFragmentArgs::class.java.classLoader
            val forecast = if (!bundle.containsKey("forecast")) {
                Errors.illegalArgument("Required argument \"forecast\" is missing and does not have an android:defaultValue")
                return null
            } else {
                // Both branches read the value the same way; the type check only decides whether
                // ForecastDataStore can be stored in a Bundle at all, and if it cannot, the
                // failure is logged and null is returned.
                if (Parcelable::class.java.isAssignableFrom(ForecastDataStore::class.java)) {
                    bundle.get("forecast") as ForecastDataStore?
                } else if (Serializable::class.java.isAssignableFrom(ForecastDataStore::class.java)) {
                    bundle.get("forecast") as ForecastDataStore?
                } else {
                    FragmentLogger.fail(
                        "${ForecastDataStore::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                    return null
                }
            }
            val isAutoLocation = if (bundle.containsKey("is_auto_location")) {
                // getBoolean is reached only when the key exists, so its false default never hides
                // a missing argument.
                bundle.getBoolean("is_auto_location")
            } else {
                Errors.illegalArgument("Required argument \"is_auto_location\" is missing and does not have an android:defaultValue")
                return null
            }
            val location = if (bundle.containsKey("location")) {
                // A present key holding null gives a null location, which is accepted; only an
                // absent key fails.
                bundle.getString("location")
            } else {
                Errors.illegalArgument("Required argument \"location\" is missing and does not have an android:defaultValue")
                return null
            }
            return ShareForecastBSDialogFragmentArgs(forecast, isAutoLocation, location)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareForecastBSDialogFragmentArgs) return false
        if (forecast != other.forecast) return false
        if (isAutoLocation != other.isAutoLocation) return false
        if (location != other.location) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0. For example, with both nullable fields null and isAutoLocation
        // true, the value goes 0, then 31*0+1231 = 1231, then 31*1231+0 = 38161.
        var result = forecast?.hashCode() ?: 0
        result = 31 * result + isAutoLocation.hashCode()
        result = 31 * result + (location?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShareForecastBSDialogFragmentArgs(forecast=$forecast, isAutoLocation=$isAutoLocation, location=$location)"
    }
}
