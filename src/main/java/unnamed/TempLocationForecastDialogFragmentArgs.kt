/*
 * Navigation arguments for the temperature forecast dialog, rebuilt from a Bundle. fromBundle
 * requires a non-null location and defaults withSaveButton to true when the key is absent.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore

import java.io.Serializable

data class TempLocationForecastDialogFragmentArgs(
  val location: SavedLocationDataStore,
  val withSaveButton: Boolean = true
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TempLocationForecastDialogFragmentArgs {
      // Sets the class loader first so the stored location object can be unmarshalled from this
      // bundle.
      bundle.classLoader = TempLocationForecastDialogFragmentArgs::class.java.classLoader
      val __location : SavedLocationDataStore?
      if (bundle.containsKey("location")) {
        // A location type that is neither Parcelable nor Serializable cannot be read from a
        // bundle, so it fails with UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(SavedLocationDataStore::class.java) ||
            Serializable::class.java.isAssignableFrom(SavedLocationDataStore::class.java)) {
          __location = bundle.get("location") as SavedLocationDataStore?
        } else {
          throw UnsupportedOperationException(SavedLocationDataStore::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected the same way as a missing key, both
        // with IllegalArgumentException.
        if (__location == null) {
          throw IllegalArgumentException("Argument \"location\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"location\" is missing and does not have an android:defaultValue")
      }
      val __withSaveButton : Boolean
      // A missing key gives true, matching the constructor default, while a present key is read as
      // is.
      if (bundle.containsKey("withSaveButton")) {
        __withSaveButton = bundle.getBoolean("withSaveButton")
      } else {
        __withSaveButton = true
      }
      return TempLocationForecastDialogFragmentArgs(__location, __withSaveButton)
    }
  }
}
