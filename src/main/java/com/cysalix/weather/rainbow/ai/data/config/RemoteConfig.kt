/*
 * Exposes typed configuration objects read from a key-value string store that subclasses provide
 * through getString. Each getter decodes its key's JSON with the injected Json instance and falls
 * back to a built-in default when the value is empty or fails to decode. Nothing is cached, so
 * every property access reads and decodes again. Subclasses implement fetching, activation and
 * update listening, and getDefaults encodes the same fallback objects so the store can be seeded
 * with values that decode back into them.
 */
package com.cysalix.weather.rainbow.ai.data.config

import com.cysalix.weather.rainbow.ai.data.config.model.AdConfig
import com.cysalix.weather.rainbow.ai.data.config.model.ApiUrls
import com.cysalix.weather.rainbow.ai.data.config.model.NotifConfig
import com.cysalix.weather.rainbow.ai.data.config.model.OnboardingConfig
import com.cysalix.weather.rainbow.ai.data.config.model.OnboardingSpot
import com.cysalix.weather.rainbow.ai.data.config.model.RateReviewConfig
import com.cysalix.weather.rainbow.ai.data.config.model.Secrets
import com.cysalix.weather.rainbow.ai.data.config.model.SubscriptionConfig
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.time.Duration.Companion.hours
import timber.log.Timber

abstract class RemoteConfig(private val jsonx: Json) {

    val adConfig: AdConfig
        get() {
            // takeIf turns an empty string into null, so the safe call skips decoding and the
            // elvis returns AdConfig.default. For example, "" yields the default without a log,
            // while malformed text throws SerializationException, logs the raw string and also
            // yields the default.
            return getString(STRING_AD_CONFIG).takeIf {
                it.isNotEmpty()
            }.let { string ->
                try {
                    string?.let {
                        jsonx.decodeFromString<AdConfig>(it)
                    }
                } catch (e: SerializationException) {
                    Timber.e(e, "can't deserialize from string=%s", string)
                    null
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            } ?: AdConfig.default
        }

    /**
     * Follows the same empty-or-failed-to-default path as adConfig, with ApiUrls.getDefault() as
     * the fallback.
     */
    val apiUrls: ApiUrls
        get() {
            return getString(STRING_API_URLS).takeIf {
                it.isNotEmpty()
            }.let { string ->
                try {
                    string?.let {
                        jsonx.decodeFromString<ApiUrls>(it)
                    }
                } catch (e: SerializationException) {
                    Timber.e(e, "can't deserialize from string=%s", string)
                    null
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            } ?: ApiUrls.getDefault()
        }

    /**
     * Same decoding path; NotifConfig.Default is used when the value is empty or cannot be
     * decoded.
     */
    val notifConfig: NotifConfig
        get() {
            return getString(STRING_NOTIF_CONFIG).takeIf {
                it.isNotEmpty()
            }.let { string ->
                try {
                    string?.let {
                        jsonx.decodeFromString<NotifConfig>(it)
                    }
                } catch (e: SerializationException) {
                    Timber.e(e, "can't deserialize from string=%s", string)
                    null
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            } ?: NotifConfig.Default
        }

    val rateReviewConfig: RateReviewConfig
        get() {
            return getString(STRING_RATE_REVIEW_CONFIG).takeIf {
                it.isNotEmpty()
            }.let { string ->
                try {
                    string?.let { jsonx.decodeFromString<RateReviewConfig>(it) }
                } catch (e: SerializationException) {
                    Timber.e(e, "can't deserialize from string=%s", string)
                    null
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            } ?: RateReviewConfig.default
        }

    /**
     * Same path as the other getters, except that a serialization failure logs only a fixed
     * message, never the raw value.
     */
    val secrets: Secrets
        get() {
            return getString(STRING_SECRETS).takeIf {
                it.isNotEmpty()
            }.let { string ->
                try {
                    string?.let {
                        jsonx.decodeFromString<Secrets>(it)
                    }
                } catch (e: SerializationException) {
                    // The raw value holds secrets, so it is kept out of the log
                    Timber.e("can't deserialize secrets", e)
                    null
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            } ?: Secrets.getDefault().also {
                // Runs whenever the default is used, which covers an empty value and also a value
                // that failed to decode.
                Timber.e("secrets are not found in remote config")
            }
        }

    /**
     * The notification segment comes first and the ad segment second, and both are always present.
     * The subscription "segment" attribute is appended only when attributes is non-null, has that
     * entry, and the entry is not blank. For example, null attributes give a two-item list. Each
     * access decodes all three configs.
     */
    val segments: List<String>
        get() = mutableListOf(
            notifConfig.segment,
            adConfig.segment,
        ).apply { subscriptionConfig.attributes?.get("segment")?.takeIf { it.isNotBlank() }
            ?.let { add(it) }
        }

    /**
     * Same path as the other getters, with SubscriptionConfig.getDefault() as the fallback.
     */
    val subscriptionConfig: SubscriptionConfig
        get() {
            return getString(STRING_SUBSCRIPTION_CONFIG).takeIf {
                it.isNotEmpty()
            }.let { string ->
                try {
                    string?.let {
                        jsonx.decodeFromString<SubscriptionConfig>(it)
                    }
                } catch (e: SerializationException) {
                    Timber.e(e, "can't deserialize from string=%s", string)
                    null
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            } ?: SubscriptionConfig.getDefault()
        }

    /**
     * No remote key holds it: every spot, in the order OnboardingSpot declares them.
     */
    val onboardingConfig: OnboardingConfig
        get() = OnboardingConfig(
            spots = listOf(
                OnboardingSpot.ONBOARDING_NOTIF_PRE_PERMISSION,
                OnboardingSpot.ONBOARDING_SYSTEM_NOTIF_PERMISSION,
                OnboardingSpot.ONBOARDING_LOCATION_PRE_PERMISSION,
                OnboardingSpot.ONBOARDING_SYSTEM_LOCATION_PERMISSION,
                OnboardingSpot.ONBOARDING_MONETIZATION,
                OnboardingSpot.ONBOARDING_SUBSCRIPTION_SCREEN,
                OnboardingSpot.ONBOARDING_SUBSCRIPTION_LTO_SCREEN,
            )
        )

    var activateOnUpdate: Boolean = true

    /** Shortest time between two fetches. */
    val minRefreshTimeLimitMs: Long = 1.hours.inWholeMilliseconds

    abstract fun activate(onComplete: () -> Unit)

    abstract fun addOnConfigUpdateListener(listener: RemoteConfigUpdateListener)

    abstract fun fetch(onComplete: () -> Unit)

    /**
     * An empty result is treated as missing, so every typed getter returns its default for it.
     */
    abstract fun getString(key: String): String

    companion object {
        private const val STRING_AD_CONFIG = "ad_configuration"
        private const val STRING_API_URLS = "api_urls"
        /**
         * This key and STRING_SUBSCRIPTION_CONFIG are public, unlike the other keys, so code
         * outside this class can refer to them.
         */
        const val STRING_NOTIF_CONFIG = "notification_configuration"
        private const val STRING_RATE_REVIEW_CONFIG = "rate_review_configuration"
        private const val STRING_SECRETS = "secrets"
        const val STRING_SUBSCRIPTION_CONFIG = "subscription_configuration"

        /**
         * Covers the six keys the getters read. Each value is the JSON encoding of the default
         * that the matching getter falls back to. onboardingConfig and segments have no entry
         * because they are not read from a key.
         */
        fun getDefaults(jsonx: Json): Map<String, Any> =
            mapOf(
                STRING_RATE_REVIEW_CONFIG to
                        jsonx.encodeToString(RateReviewConfig.default),
                STRING_SUBSCRIPTION_CONFIG to
                        jsonx.encodeToString(SubscriptionConfig.getDefault()),
                STRING_NOTIF_CONFIG to
                        jsonx.encodeToString(NotifConfig.Default),
                STRING_SECRETS to
                        jsonx.encodeToString(Secrets.getDefault()),
                STRING_API_URLS to
                        jsonx.encodeToString(ApiUrls.getDefault()),
                STRING_AD_CONFIG to
                        jsonx.encodeToString(AdConfig.default),
            )
    }
}
