/*
 * Rebuilds the dialog's navigation arguments from a Bundle, one key at a time. requestKey,
 * isAnimationRunning, tempLocation and stormFeatureCollection must all be present. requestKey and
 * tempLocation must also be non-null, while stormFeatureCollection may hold null. withSaveButton
 * defaults to true when it is absent. Each failed check calls a Failures or ArgumentFailures
 * helper and then returns null, so a caller gets null whenever that helper returns instead of
 * throwing.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore
import java.io.Serializable

data class TempForecastBSDialogFragmentArgs(
    val requestKey: String,
    val isAnimationRunning: Boolean,
    val tempLocation: SavedLocationDataStore,
    val stormFeatureCollection: String?,
    val withSaveButton: Boolean,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TempForecastBSDialogFragmentArgs? {
            // The class loader is set before any read so that the Bundle can rebuild
            // tempLocation's class when get is called.
            bundle.classLoader = TempForecastBSDialogFragmentArgs::class.java.classLoader
            val requestKey: String = if (bundle.containsKey("requestKey")) {
                bundle.getString("requestKey") ?: run {
                    Failures.illegalArgument("Argument \"requestKey\" is marked as non-null but was passed a null value.")
                    return null
                }
            } else {
                Failures.illegalArgument("Required argument \"requestKey\" is missing and does not have an android:defaultValue")
                return null
            }
            val isAnimationRunning: Boolean = if (bundle.containsKey("isAnimationRunning")) {
                // Only presence is checked, because getBoolean returns false for a key whose
                // stored value is not a Boolean.
                bundle.getBoolean("isAnimationRunning")
            } else {
                Failures.illegalArgument("Required argument \"isAnimationRunning\" is missing and does not have an android:defaultValue")
                return null
            }
            val tempLocation: SavedLocationDataStore?
            if (bundle.containsKey("tempLocation")) {
                // Reflection check that SavedLocationDataStore can be stored in a Bundle at all;
                // for this fixed class it gives the same answer on every call.
                if (!Parcelable::class.java.isAssignableFrom(SavedLocationDataStore::class.java) && !Serializable::class.java.isAssignableFrom(
                        SavedLocationDataStore::class.java
                    )
                ) {
                    ArgumentFailures.unsupportedOperation(
                        SavedLocationDataStore::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                    return null
                }
                // Bundle.get returns the raw value, so a stored value of another type makes this
                // cast throw, while a stored null reaches the check below.
                tempLocation =
                    bundle.get("tempLocation") as SavedLocationDataStore?
                if (tempLocation == null) {
                    Failures.illegalArgument("Argument \"tempLocation\" is marked as non-null but was passed a null value.")
                    return null
                }
            } else {
                Failures.illegalArgument("Required argument \"tempLocation\" is missing and does not have an android:defaultValue")
                return null
            }
            val stormFeatureCollection: String?
            if (bundle.containsKey("stormFeatureCollection")) {
                // The key has to exist, but its value may be null; a bundle holding
                // stormFeatureCollection as null yields a null field.
                stormFeatureCollection = bundle.getString("stormFeatureCollection")
            } else {
                Failures.illegalArgument("Required argument \"stormFeatureCollection\" is missing and does not have an android:defaultValue")
                return null
            }

            // This is the only argument whose absence does not fail; a missing key becomes true.
            val withSaveButton: Boolean = if (bundle.containsKey("withSaveButton")) {
                bundle.getBoolean("withSaveButton")
            } else {
                true
            }
            return TempForecastBSDialogFragmentArgs(
                requestKey,
                isAnimationRunning,
                tempLocation,
                stormFeatureCollection,
                withSaveButton,
            )
        }
    }
}
