/*
 * Describes one navigation action from the map screen to the temperature forecast dialog. It
 * supplies the action's resource ID and packs its constructor values, plus two fixed entries, into
 * an argument Bundle. It also gives value-based equality, hashing and text. getArguments writes
 * the location as a Parcelable or a Serializable, depending on which interface
 * SavedLocationDataStore implements.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore
import java.io.Serializable

class ActionMapFragmentToTempForecastBSDialogFragment(
    @JvmField val isAnimationRunning: Boolean,
    @JvmField val tempLocation: SavedLocationDataStore,
    @JvmField val stormFeatureCollection: String?
): Tail {

    override fun getPosition(): Int {
        return R.id.action_mapFragment_to_tempForecastBSDialogFragment
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ActionMapFragmentToTempForecastBSDialogFragment
                && isAnimationRunning == other.isAnimationRunning
                && tempLocation == other.tempLocation
                && stormFeatureCollection == other.stormFeatureCollection
    }

    override fun getArguments(): Bundle? {
        val bundle = Bundle()
        bundle.putString("requestKey", "MAP_FRAGMENT_REQUEST_KEY")
        bundle.putBoolean("isAnimationRunning", isAnimationRunning)
        // The check is made on the declared class, not on the instance, and Parcelable is chosen
        // if both interfaces apply.
        val isTempLocationAssigned = Parcelable::class.java.isAssignableFrom(SavedLocationDataStore::class.java)
        val tempLocationObject = tempLocation
        when {
            isTempLocationAssigned -> {
                bundle.putParcelable(
                    "tempLocation", tempLocationObject as Parcelable?
                )
            }
            Serializable::class.java.isAssignableFrom(SavedLocationDataStore::class.java) -> {
                bundle.putSerializable(
                    "tempLocation", tempLocationObject as Serializable?
                )
            }
            else -> {
                // If the class implements neither interface, the error is reported and null is
                // returned rather than a bundle without the location.
                ErrorReporter.report(
                    SavedLocationDataStore::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum."
                )
                return null
            }
        }
        bundle.putString("stormFeatureCollection", stormFeatureCollection)
        // withSaveButton is not a constructor parameter, so every bundle returned here carries
        // true.
        bundle.putBoolean("withSaveButton", true)
        return bundle
    }

    override fun hashCode(): Int {
        // 1231 and 1237 are Java's Boolean hash values for true and false, and each step
        // multiplies by 31. The trailing 1231 folds in the fixed withSaveButton=true.
        val result = (597916733 + (if (isAnimationRunning) 1231 else 1237)) * 31
        val withLocation = (tempLocation.hashCode() + result) * 31
        return (withLocation + (stormFeatureCollection?.hashCode() ?: 0)) * 31 + 1231
    }

    override fun toString(): String {
        return StringBuilders.build(
            StringBuilder("ActionMapFragmentToTempForecastBSDialogFragment(requestKey=MAP_FRAGMENT_REQUEST_KEY, isAnimationRunning=")
                .append(isAnimationRunning).append(", tempLocation=").append(tempLocation)
                .append(", stormFeatureCollection="),
            stormFeatureCollection,
            ", withSaveButton=true)"
        )
    }
}
