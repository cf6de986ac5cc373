/*
 * Carries the single required integer argument "onboarding_state" to the onboarding destination.
 * It converts the value to and from a Bundle or a SavedStateHandle under the same key. Both
 * factory methods throw on a missing key instead of falling back to a default, so every caller has
 * to supply a value.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class OnboardingFragmentArgs(
    val onboardingState: Int,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("onboarding_state", this.onboardingState)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("onboarding_state", this.onboardingState)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingFragmentArgs {
            // Sets the bundle to this class's class loader before any value is read from it.
            bundle.classLoader = OnboardingFragmentArgs::class.java.classLoader
            val __onboardingState : Int
            if (bundle.containsKey("onboarding_state")) {
                __onboardingState = bundle.getInt("onboarding_state")
            } else {
                // There is no default, so an absent key fails here instead of quietly becoming 0
                // from getInt.
                throw IllegalArgumentException("Required argument \"onboarding_state\" is missing and does not have an android:defaultValue")
            }
            return OnboardingFragmentArgs(__onboardingState)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                OnboardingFragmentArgs {
            val __onboardingState : Int?
            if (savedStateHandle.contains("onboarding_state")) {
                __onboardingState = savedStateHandle["onboarding_state"]
                // The handle can hold the key with a null value, and the non-null Int property
                // cannot take it, so this case is rejected apart from an absent key.
                if (__onboardingState == null) {
                    throw IllegalArgumentException("Argument \"onboarding_state\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"onboarding_state\" is missing and does not have an android:defaultValue")
            }
            return OnboardingFragmentArgs(__onboardingState)
        }
    }
}
