/*
 * Describes a navigation action from the map screen to the temporary location forecast dialog,
 * carrying a saved location and a fixed save-button flag. getPosition supplies the destination id.
 * getArguments packs the location into a Bundle according to whether its class implements
 * Parcelable or Serializable, and reports and returns null if it implements neither.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore
import java.io.Serializable

class MapToTempLocationForecastAction(val location: SavedLocationDataStore) : ArgumentHolder {
    override fun getPosition(): Int {
        return R.id.action_mapFragment_to_tempLocationForecastDialogFragment
    }

    override fun getArguments(): Bundle? {
        val result = Bundle()
        // Parcelable is checked first, so a class implementing both goes through putParcelable.
        if (Parcelable::class.java.isAssignableFrom(SavedLocationDataStore::class.java)) {
            result.putParcelable("location", this.location as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SavedLocationDataStore::class.java)) {
            result.putSerializable("location", this.location as Serializable)
        } else {
            ErrorReporter.report(SavedLocationDataStore::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            return null
        }
        result.putBoolean("withSaveButton", true)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MapToTempLocationForecastAction) {
            return false
        }
        return this.location == other.location
    }

    override fun hashCode(): Int {
        // 1231 is Boolean.hashCode for true, which folds in the constant withSaveButton flag.
        return (this.location.hashCode() * 31) + 1231
    }

    override fun toString(): String {
        return "ActionMapFragmentToTempLocationForecastDialogFragment(location=" + this.location + ", withSaveButton=true)"
    }
}
