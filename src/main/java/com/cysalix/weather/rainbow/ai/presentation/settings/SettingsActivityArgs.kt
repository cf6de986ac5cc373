/*
 * Carries the single boolean argument ask_location_permission for the settings activity. It
 * converts the argument to and from a Bundle or a SavedStateHandle under that key. A missing key
 * reads as false on both paths. Only the SavedStateHandle reader rejects a stored null.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SettingsActivityArgs(
   val askLocationPermission : Boolean = false
   ) : NavArgs {
	fun toBundle(): Bundle {
		val result = Bundle()
		result.putBoolean("ask_location_permission", this.askLocationPermission)
		return result
	}

	fun toSavedStateHandle(): SavedStateHandle {
		val result = SavedStateHandle()
		result.set("ask_location_permission", this.askLocationPermission)
		return result
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): SettingsActivityArgs {
			// Setting the class loader before any read lets the bundle unparcel its contents with
			// this app's classes.
			bundle.classLoader = SettingsActivityArgs::class.java.classLoader
			val __ask_location_permission : Boolean
			if (bundle.containsKey("ask_location_permission")) {
				__ask_location_permission = bundle.getBoolean("ask_location_permission")
			} else {
				__ask_location_permission = false
			}
			return SettingsActivityArgs(__ask_location_permission)
		}

		@JvmStatic
		fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SettingsActivityArgs {
			val __ask_location_permission : Boolean?
			if (savedStateHandle.contains("ask_location_permission")) {
				__ask_location_permission = savedStateHandle["ask_location_permission"]
				// A present key holding null throws IllegalArgumentException instead of
				// defaulting. For example, a handle with ask_location_permission set to null
				// fails, while an empty handle yields false.
				if (__ask_location_permission == null) {
					throw java.lang.IllegalArgumentException("Argument \"ask_location_permission\" of type boolean does not support null values")
				}
			} else {
				__ask_location_permission = false
			}
			return SettingsActivityArgs(__ask_location_permission)
		}
	}
}
