/*
 * Builds the NavDirections for each navigation action that starts on the main fragment. Each
 * private data class pairs a fixed action id with the arguments that action carries. The getter
 * rebuilds the argument Bundle on each read, so the bundle always matches the current field
 * values. Callers see only the NavDirections interface returned by the companion functions. As
 * data classes, two directions with equal arguments compare equal.
 */
package com.cysalix.weather.rainbow.ai.presentation.main

import java.io.Serializable
import android.os.Parcelable
import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot

/**
 * The private constructor means the class is never instantiated, and the companion functions are
 * the only entry points.
 */
class MainFragmentDirections private constructor() {
    companion object {
        fun actionMainFragmentToOnboardingFragment(onboardingState: Int): NavDirections =
            OnboardingNavDirections(onboardingState)

        /**
         * ActionOnlyNavDirections sends the action with an empty argument bundle, because this
         * destination takes no arguments.
         */
        fun actionMainFragmentToWhatsNewFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_mainFragment_to_whatsNewFragment)

        fun actionMainFragmentToAskBgLocationPermissionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_mainFragment_to_askBgLocationPermissionFragment)

        fun actionMainFragmentToRewardOrSubscribeBSDialogFragment(
            requestKey: String,
            rewardedSpot: RewardedSpot
        ): NavDirections =
            RewardOrSubscribeBSNavDirections(requestKey, rewardedSpot)

        fun actionMainFragmentToSubscriptionActivity(spot: SubscriptionSpot): NavDirections =
            SubscriptionActivityNavDirections(spot)

        /**
         * With the default of false, the settings screen opens without asking for location
         * permission.
         */
        fun actionMainFragmentToSettingsActivity(
            askLocationPermission: Boolean = false
        ): NavDirections =
            SettingsActivityNavDirections(askLocationPermission)

        fun actionMainFragmentToShareForecastBSDialogFragment(isAutoLocation: Boolean): NavDirections =
            ShareForecastBSNavDirections(isAutoLocation)
    }
}

private data class SubscriptionActivityNavDirections(
    val spot: SubscriptionSpot
) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_subscriptionActivity

    /**
     * Builds a fresh Bundle on every access, so a mutated copy never leaks into a later
     * navigation.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The type check runs on the declared class. A Kotlin enum extends java.lang.Enum,
            // which implements Serializable, so an enum spot takes the putSerializable branch. A
            // type that is neither Parcelable nor Serializable fails with
            // UnsupportedOperationException when the arguments are read, not when the directions
            // are built.
            if (Parcelable::class.java.isAssignableFrom(SubscriptionSpot::class.java)) {
                result.putParcelable("spot", spot as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SubscriptionSpot::class.java)) {
                result.putSerializable("spot", spot as Serializable)
            } else {
                throw UnsupportedOperationException(SubscriptionSpot::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}

private data class OnboardingNavDirections(
    val onboardingState: Int
) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_onboardingFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The destination reads this value by the same key, so renaming either side breaks the
            // hand-off.
            result.putInt("onboarding_state", this.onboardingState)
            return result
        }
}

private data class RewardOrSubscribeBSNavDirections(
    val requestKey: String,
    val rewardedSpot: RewardedSpot
) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_rewardOrSubscribeBSDialogFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The request key is stored before the spot. If the spot type check throws, no bundle
            // is returned at all.
            result.putString("requestKey", this.requestKey)
            if (Parcelable::class.java.isAssignableFrom(RewardedSpot::class.java)) {
                result.putParcelable("rewardedSpot", this.rewardedSpot as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RewardedSpot::class.java)) {
                result.putSerializable("rewardedSpot", this.rewardedSpot as Serializable)
            } else {
                throw UnsupportedOperationException(RewardedSpot::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}

private data class SettingsActivityNavDirections(
    val askLocationPermission: Boolean = false
) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_settingsActivity

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putBoolean("ask_location_permission", this.askLocationPermission)
            return result
        }
}

private data class ShareForecastBSNavDirections(
    val isAutoLocation: Boolean
) : NavDirections {
    override val actionId: Int = R.id.action_mainFragment_to_shareForecastBSDialogFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putBoolean("is_auto_location", this.isAutoLocation)
            return result
        }
}
