/*
 * Carries the arguments for the navigation action from the location list sheet to the temporary
 * forecast dialog: getPosition gives the action id and getArguments packs the location and the
 * save-button flag into a Bundle. Equality and hashing use both fields.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore
import java.io.Serializable

class LocationListToTempForecastDirections(val location: SavedLocationDataStore, val withSaveButton: Boolean) : ArgumentHolder{
    override fun getPosition(): Int {
        return R.id.action_locationListBSDialogFragment_to_tempLocationForecastDialogFragment
    }

    override fun getArguments() : Bundle? {
        val result = Bundle()
        // The check is on the declared class, so Parcelable wins when both interfaces are
        // implemented; with neither, the problem is reported and null is returned without writing
        // the flag.
        if (Parcelable::class.java.isAssignableFrom(SavedLocationDataStore::class.java)) {
            result.putParcelable("location", this.location as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SavedLocationDataStore::class.java)) {
            result.putSerializable("location", this.location as Serializable)
        } else {
            ErrorReporter.reportUnsupported(SavedLocationDataStore::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            return null
        }
        result.putBoolean("withSaveButton", this.withSaveButton)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationListToTempForecastDirections) return false

        if (location != other.location) return false
        if (withSaveButton != other.withSaveButton) return false

        return true
    }

    override fun hashCode(): Int {
        var result = location.hashCode()
        // Example: a location hash of 10 with withSaveButton true gives 31 * 10 + 1231 = 1541.
        result = 31 * result + withSaveButton.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionLocationListBSDialogFragmentToTempLocationForecastDialogFragment(location=$location, withSaveButton=$withSaveButton)"
    }
}
