/*
 * Packs a saved location and a save-button flag into a navigation argument Bundle, together with
 * fixed values for a request key, an animation flag and a storm collection. The Bundle goes to the
 * destination id from getPosition. getArguments checks the location's class at runtime to pick
 * Parcelable or Serializable storage. If it can do neither, it reports the problem and returns
 * null. equals, hashCode and toString all use the same two constructor values.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore
import java.io.Serializable

class LocationListToTempForecastAction(
    val tempLocation: SavedLocationDataStore,
    val withSaveButton: Boolean
) : ArgumentHolder {


    override fun getArguments(): Bundle? {
        val bundle = Bundle()
        bundle.putString("requestKey", "LOCATION_LIST_BSD_FRAGMENT_REQUEST_KEY")
        bundle.putBoolean("isAnimationRunning", false)
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(SavedLocationDataStore::class.java)) {
            bundle.putParcelable("tempLocation", tempLocation)
        } else {
            if (!Serializable::class.java.isAssignableFrom(SavedLocationDataStore::class.java)) {
                ErrorReporter.unsupported(
                    SavedLocationDataStore::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
                // Callers get null rather than a Bundle missing the location.
                return null
            }
            bundle.putSerializable("tempLocation", tempLocation as Serializable)
        }
        // The key is still written, holding a null value.
        bundle.putString("stormFeatureCollection", null)
        bundle.putBoolean("withSaveButton", withSaveButton)
        return bundle
    }


    override fun getPosition() = R.id.action_locationListBSDialogFragment_to_tempForecastBSDialogFragment


    override fun equals(other: Any?): Boolean {
        return this === other || (other is LocationListToTempForecastAction
                && tempLocation == other.tempLocation
                && withSaveButton == other.withSaveButton)
    }


    override fun hashCode(): Int {
        return (tempLocation.hashCode() + 1578963502) * 961 + withSaveButton.hashCode()
    }


    override fun toString(): String {
        return "ActionLocationListBSDialogFragmentToTempForecastBSDialogFragment(requestKey=LOCATION_LIST_BSD_FRAGMENT_REQUEST_KEY, isAnimationRunning=false, tempLocation=$tempLocation, stormFeatureCollection=null, withSaveButton=$withSaveButton)"
    }
}
