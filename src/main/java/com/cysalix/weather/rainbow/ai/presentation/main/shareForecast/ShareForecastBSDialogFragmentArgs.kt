/*
 * Carries the one navigation argument, is_auto_location, for the share-forecast dialog and turns
 * it into or out of a Bundle or SavedStateHandle under that same key. Values written by toBundle
 * or toSavedStateHandle are read back by the matching from method; both readers throw
 * IllegalArgumentException when the key is absent, as there is no default.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.shareForecast

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ShareForecastBSDialogFragmentArgs(
    val isAutoLocation: Boolean
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle() = Bundle().apply {
        putBoolean("is_auto_location", this@ShareForecastBSDialogFragmentArgs.isAutoLocation)
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle() = SavedStateHandle().apply {
        set(
            "is_auto_location", this@ShareForecastBSDialogFragmentArgs.isAutoLocation
        )
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareForecastBSDialogFragmentArgs {
            // Set before any read so the bundle unparcels with this class's loader.
            bundle.classLoader = ShareForecastBSDialogFragmentArgs::class.java.classLoader
            val __isAutoLocation: Boolean
            // getBoolean would return false for a missing key, so presence is checked first to
            // tell an absent value from false.
            if (bundle.containsKey("is_auto_location")) {
                __isAutoLocation = bundle.getBoolean("is_auto_location")
            } else {
                throw IllegalArgumentException("Required argument \"is_auto_location\" is missing and does not have an android:defaultValue")
            }
            return ShareForecastBSDialogFragmentArgs(__isAutoLocation)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ShareForecastBSDialogFragmentArgs {
            val __isAutoLocation: Boolean?
            if (savedStateHandle.contains("is_auto_location")) {
                __isAutoLocation = savedStateHandle["is_auto_location"]
                // A present key may still hold null, which cannot become the non-null Boolean the
                // constructor needs.
                if (__isAutoLocation == null) {
                    throw IllegalArgumentException("Argument \"is_auto_location\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"is_auto_location\" is missing and does not have an android:defaultValue")
            }
            return ShareForecastBSDialogFragmentArgs(__isAutoLocation)
        }
    }
}
