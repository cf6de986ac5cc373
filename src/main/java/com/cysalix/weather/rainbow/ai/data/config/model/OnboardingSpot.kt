/*
 * Defines the string identifiers of onboarding spots and a check that separates full-screen spots
 * from the two system permission dialogs.
 */
package com.cysalix.weather.rainbow.ai.data.config.model

object OnboardingSpot {
    const val ONBOARDING_NOTIF_PRE_PERMISSION = "onboarding_notif_permission"
    const val ONBOARDING_SYSTEM_NOTIF_PERMISSION = "onboarding_system_notif_permission"
    const val ONBOARDING_LOCATION_PRE_PERMISSION = "onboarding_location_permission"
    const val ONBOARDING_SYSTEM_LOCATION_PERMISSION = "onboarding_system_location_permission"
    const val ONBOARDING_MONETIZATION = "onboarding_monetization"
    const val ONBOARDING_SUBSCRIPTION_SCREEN = "onboarding_subscription_screen"
    const val ONBOARDING_SUBSCRIPTION_LTO_SCREEN = "onboarding_subscription_lto_screen"

    /**
     * Any string other than the two system permission constants counts as full screen, including
     * unknown names: "onboarding_monetization" gives true, while
     * ONBOARDING_SYSTEM_NOTIF_PERMISSION gives false.
     */
    fun isFullScreenSpot(spot: String): Boolean {
        return spot != ONBOARDING_SYSTEM_LOCATION_PERMISSION &&
                spot != ONBOARDING_SYSTEM_NOTIF_PERMISSION
    }
}
