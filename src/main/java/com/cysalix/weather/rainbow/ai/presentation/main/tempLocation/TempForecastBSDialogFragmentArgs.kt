/*
 * Carries the seven navigation arguments of the temp forecast dialog and converts them to and from
 * either a Bundle or a SavedStateHandle. The two writing methods store every property under a key
 * spelled exactly like the property. The two companion readers check each key in turn, reject null
 * for the non-null fields and then build the instance. Keys must stay identical on both sides,
 * because a key renamed on one side only makes the reader throw for a missing argument.
 * stormFeatureCollection is the one field that may be null, but its key still has to be present.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.tempLocation

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
data class TempForecastBSDialogFragmentArgs(
  val requestKey: String,
  val isAnimationRunning: Boolean,
  val mapStileUri: String,
  val centerLon: Float,
  val centerLat: Float,
  val precipLayerUrl: String,
  val stormFeatureCollection: String?,
) : NavArgs {
  /**
   * Every key is written even when its value is null, so the result always passes the containsKey
   * checks in fromBundle.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("requestKey", this.requestKey)
    result.putBoolean("isAnimationRunning", this.isAnimationRunning)
    result.putString("mapStileUri", this.mapStileUri)
    result.putFloat("centerLon", this.centerLon)
    result.putFloat("centerLat", this.centerLat)
    result.putString("precipLayerUrl", this.precipLayerUrl)
    // putString with a null stormFeatureCollection still records the key, so fromBundle later
    // finds the key and reads back null instead of throwing for a missing argument.
    result.putString("stormFeatureCollection", this.stormFeatureCollection)
    return result
  }

  /**
   * Mirrors toBundle key for key, so fromSavedStateHandle accepts the result.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["requestKey"] = this.requestKey
    result["isAnimationRunning"] = this.isAnimationRunning
    result["mapStileUri"] = this.mapStileUri
    result["centerLon"] = this.centerLon
    result["centerLat"] = this.centerLat
    result["precipLayerUrl"] = this.precipLayerUrl
    // Setting null still creates the entry, so contains("stormFeatureCollection") is true when the
    // handle is read back.
    result["stormFeatureCollection"] = this.stormFeatureCollection
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TempForecastBSDialogFragmentArgs {
      // Makes the bundle use this class's loader for any class it has to unparcel before the reads
      // below.
      bundle.setClassLoader(TempForecastBSDialogFragmentArgs::class.java.classLoader)
      val __requestKey : String?
      if (bundle.containsKey("requestKey")) {
        __requestKey = bundle.getString("requestKey")
        // getString also returns null when the key holds a value that is not a String, so a value
        // of the wrong type is rejected here as if it were null.
        if (__requestKey == null) {
          throw IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"requestKey\" is missing and does not have an android:defaultValue")
      }
      val __isAnimationRunning : Boolean
      if (bundle.containsKey("isAnimationRunning")) {
        // A Bundle cannot hold a null boolean here, so there is no null check, but getBoolean
        // falls back to false if the key holds another type.
        __isAnimationRunning = bundle.getBoolean("isAnimationRunning")
      } else {
        throw IllegalArgumentException("Required argument \"isAnimationRunning\" is missing and does not have an android:defaultValue")
      }
      val __mapStileUri : String?
      if (bundle.containsKey("mapStileUri")) {
        __mapStileUri = bundle.getString("mapStileUri")
        if (__mapStileUri == null) {
          throw IllegalArgumentException("Argument \"mapStileUri\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mapStileUri\" is missing and does not have an android:defaultValue")
      }
      val __centerLon : Float
      if (bundle.containsKey("centerLon")) {
        // As with the boolean, a value of the wrong type under this key reads as 0.0f rather than
        // failing.
        __centerLon = bundle.getFloat("centerLon")
      } else {
        throw IllegalArgumentException("Required argument \"centerLon\" is missing and does not have an android:defaultValue")
      }
      val __centerLat : Float
      if (bundle.containsKey("centerLat")) {
        __centerLat = bundle.getFloat("centerLat")
      } else {
        throw IllegalArgumentException("Required argument \"centerLat\" is missing and does not have an android:defaultValue")
      }
      val __precipLayerUrl : String?
      if (bundle.containsKey("precipLayerUrl")) {
        __precipLayerUrl = bundle.getString("precipLayerUrl")
        if (__precipLayerUrl == null) {
          throw IllegalArgumentException("Argument \"precipLayerUrl\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"precipLayerUrl\" is missing and does not have an android:defaultValue")
      }
      val __stormFeatureCollection : String?
      if (bundle.containsKey("stormFeatureCollection")) {
        // There is no null check because the property is nullable. A key present with null gives
        // null, while a key that is absent still throws below.
        __stormFeatureCollection = bundle.getString("stormFeatureCollection")
      } else {
        throw IllegalArgumentException("Required argument \"stormFeatureCollection\" is missing and does not have an android:defaultValue")
      }
      // The earlier null checks let the three required Strings be passed as non-null here.
      return TempForecastBSDialogFragmentArgs(__requestKey, __isAnimationRunning, __mapStileUri,
          __centerLon, __centerLat, __precipLayerUrl, __stormFeatureCollection)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TempForecastBSDialogFragmentArgs {
      // SavedStateHandle.get returns a nullable value even for primitive-like types, so this path
      // null-checks the Boolean and Float fields as well, unlike fromBundle.
      val __requestKey : String?
      if (savedStateHandle.contains("requestKey")) {
        __requestKey = savedStateHandle["requestKey"]
        if (__requestKey == null) {
          throw IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"requestKey\" is missing and does not have an android:defaultValue")
      }
      val __isAnimationRunning : Boolean?
      if (savedStateHandle.contains("isAnimationRunning")) {
        __isAnimationRunning = savedStateHandle["isAnimationRunning"]
        // For example, a handle built with result["isAnimationRunning"] = null has the key, but
        // the value is null, so it is rejected here.
        if (__isAnimationRunning == null) {
          throw IllegalArgumentException("Argument \"isAnimationRunning\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isAnimationRunning\" is missing and does not have an android:defaultValue")
      }
      val __mapStileUri : String?
      if (savedStateHandle.contains("mapStileUri")) {
        __mapStileUri = savedStateHandle["mapStileUri"]
        if (__mapStileUri == null) {
          throw IllegalArgumentException("Argument \"mapStileUri\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mapStileUri\" is missing and does not have an android:defaultValue")
      }
      val __centerLon : Float?
      if (savedStateHandle.contains("centerLon")) {
        __centerLon = savedStateHandle["centerLon"]
        if (__centerLon == null) {
          throw IllegalArgumentException("Argument \"centerLon\" of type float does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"centerLon\" is missing and does not have an android:defaultValue")
      }
      val __centerLat : Float?
      if (savedStateHandle.contains("centerLat")) {
        __centerLat = savedStateHandle["centerLat"]
        if (__centerLat == null) {
          throw IllegalArgumentException("Argument \"centerLat\" of type float does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"centerLat\" is missing and does not have an android:defaultValue")
      }
      val __precipLayerUrl : String?
      if (savedStateHandle.contains("precipLayerUrl")) {
        __precipLayerUrl = savedStateHandle["precipLayerUrl"]
        if (__precipLayerUrl == null) {
          throw IllegalArgumentException("Argument \"precipLayerUrl\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"precipLayerUrl\" is missing and does not have an android:defaultValue")
      }
      val __stormFeatureCollection : String?
      if (savedStateHandle.contains("stormFeatureCollection")) {
        // As in fromBundle, null is accepted, but the key itself must exist.
        __stormFeatureCollection = savedStateHandle["stormFeatureCollection"]
      } else {
        throw IllegalArgumentException("Required argument \"stormFeatureCollection\" is missing and does not have an android:defaultValue")
      }
      return TempForecastBSDialogFragmentArgs(__requestKey, __isAnimationRunning, __mapStileUri,
          __centerLon, __centerLat, __precipLayerUrl, __stormFeatureCollection)
    }
  }
}
