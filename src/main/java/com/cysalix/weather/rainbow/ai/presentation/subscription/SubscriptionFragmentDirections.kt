/*
 * Builds the NavDirections for the two argument-free actions from the subscription screen to the
 * privacy and terms screens. The private constructor leaves only the companion functions as entry
 * points.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cysalix.weather.rainbow.ai.R

class SubscriptionFragmentDirections private constructor() {
    companion object {
        fun actionSubscriptionFragmentToPrivacyFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_subscriptionFragment_to_privacyFragment)

        fun actionSubscriptionFragmentToTermsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_subscriptionFragment_to_termsFragment)
    }
}
