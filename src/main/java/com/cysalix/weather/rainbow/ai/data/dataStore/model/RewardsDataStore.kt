/*
 * Tracks, for each rewarded feature, when its reward was last granted, and answers whether that
 * reward is still within Constants.REWARD_AD_INTERVAL. reward writes the current Device.millis
 * into the feature's field and then refreshes updatedAt. isFeatureAvailable reads the same field
 * back and compares its age with the interval. getTimeToUpdateWithRewardTime passes a subset of
 * the fields through compareWithResultAndSet to find the still-active reward that expires soonest.
 * The serialization annotations let the whole state be stored and restored, with snake_case keys
 * for the multi-word fields.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore.model

import com.cysalix.weather.rainbow.ai.domain.Constants
import com.cysalix.weather.rainbow.ai.domain.Device
import com.cysalix.weather.rainbow.ai.presentation.ad.RewardedFeature
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field holds a millisecond timestamp taken from Device.millis and stays 0 until reward first
 * sets it. The fields are private vars, so only reward and update change them.
 */
@Serializable
data class RewardsDataStore(
    private var fullPredict: Long = 0L,
    private var dropcast: Long = 0L,
    private var aqi: Long = 0L,
    private var uvi: Long = 0L,
    private var wind: Long = 0L,
    private var humidity: Long = 0L,
    private var pressure: Long = 0L,
    @SerialName("dew_point")
    private var dewPoint: Long = 0L,
    private var visibility: Long = 0L,
    @SerialName("temp_location_dropcast")
    private var tempLocationDropcast: Long = 0L,
    @SerialName("temp_location_aqi")
    private var tempLocationAqi: Long = 0L,
    @SerialName("temp_location_uvi")
    private var tempLocationUvi: Long = 0L,
    @SerialName("temp_location_wind")
    private var tempLocationWind: Long = 0L,
    @SerialName("temp_location_humidity")
    private var tempLocationHumidity: Long = 0L,
    @SerialName("temp_location_pressure")
    private var tempLocationPressure: Long = 0L,
    @SerialName("temp_location_dew_point")
    private var tempLocationDewPoint: Long = 0L,
    @SerialName("temp_location_visibility")
    private var tempLocationVisibility: Long = 0L,
    private var updatedAt: Long = 0L
) {
    /**
     * Returns the remaining time of the soonest-expiring active reward, paired with that reward's
     * timestamp. It starts from fullPredict, then checks dropcast, aqi, uvi, wind and their
     * temp-location variants; humidity, pressure, dew point and visibility are not checked. When
     * no checked reward is active, the result is (null, fullPredict).
     */
    fun getTimeToUpdateWithRewardTime(): Pair<Long?,Long> {
        // The time is read once and shared by every comparison, so all fields are measured against
        // the same instant.
        val currentTime = Device.millis
        val startPair = Pair(getTimeToUpdate(currentTime,fullPredict),fullPredict)
        return startPair.let { compareWithResultAndSet(it, currentTime, dropcast) }
            .let { compareWithResultAndSet(it, currentTime, aqi) }
            .let { compareWithResultAndSet(it, currentTime, uvi) }
            .let { compareWithResultAndSet(it, currentTime, wind) }
            .let { compareWithResultAndSet(it, currentTime, tempLocationDropcast) }
            .let { compareWithResultAndSet(it, currentTime, tempLocationAqi) }
            .let { compareWithResultAndSet(it, currentTime, tempLocationUvi) }
            .let { compareWithResultAndSet(it, currentTime, tempLocationWind) }
    }

    private fun compareWithResultAndSet(ref: Pair<Long?,Long>,currentTime: Long, reward: Long): Pair<Long?,Long> {
        val rewardTime = getTimeToUpdate(currentTime,reward)
        // The candidate wins when the current best has no remaining time and the candidate does,
        // or when both do and the candidate's is strictly smaller. For example, ref (5000, a)
        // against a candidate with 3000 left becomes (3000, candidate). A tie or a null candidate
        // keeps ref, so the earlier field in the chain wins ties.
        return if (ref.first == null && rewardTime != null || rewardTime != null && ref.first != null && rewardTime < ref.first!!) {
            rewardTime to reward
        } else {
            ref
        }
    }

    /**
     * Remaining time is the interval minus the reward's age: with interval I, a reward granted
     * 1000 ms before currentTime leaves I - 1000. A result of 0 or less becomes null, which the
     * comparisons treat as expired.
     */
    private fun getTimeToUpdate(currentTime: Long, reward: Long) = (Constants.REWARD_AD_INTERVAL - currentTime + reward)
        .takeIf { it > 0L }

    fun isFeatureAvailable(feature: RewardedFeature): Boolean {
        // This when is used as an expression, so it must cover every RewardedFeature to compile,
        // while reward falls back to its else branch instead.
        val reward = when (feature) {
            RewardedFeature.FULL_PREDICT -> fullPredict
            RewardedFeature.DROPCAST -> dropcast

            RewardedFeature.HOURLY_FORECAST_AQI -> aqi
            RewardedFeature.HOURLY_FORECAST_UVI -> uvi
            RewardedFeature.HOURLY_FORECAST_WIND -> wind
            RewardedFeature.HOURLY_FORECAST_HUMIDITY -> humidity
            RewardedFeature.HOURLY_FORECAST_PRESSURE -> pressure
            RewardedFeature.HOURLY_FORECAST_DEW_POINT -> dewPoint
            RewardedFeature.HOURLY_FORECAST_VISIBILITY -> visibility

            RewardedFeature.TEMP_DROPCAST -> tempLocationDropcast
            RewardedFeature.TEMP_HOURLY_FORECAST_AQI -> tempLocationAqi
            RewardedFeature.TEMP_HOURLY_FORECAST_UVI -> tempLocationUvi
            RewardedFeature.TEMP_HOURLY_FORECAST_WIND -> tempLocationWind
            RewardedFeature.TEMP_HOURLY_FORECAST_HUMIDITY -> tempLocationHumidity
            RewardedFeature.TEMP_HOURLY_FORECAST_PRESSURE -> tempLocationPressure
            RewardedFeature.TEMP_HOURLY_FORECAST_DEW_POINT -> tempLocationDewPoint
            RewardedFeature.TEMP_HOURLY_FORECAST_VISIBILITY -> tempLocationVisibility

            // Sharing features return early and never consult a timestamp.
            RewardedFeature.SHARE_FORECAST -> return true
            RewardedFeature.SHARE_TEMP_FORECAST -> return true
        }
        // A feature is available while its age is strictly below the interval, the same boundary
        // at which getTimeToUpdate starts returning null.
        val diff = Device.millis - reward
        return diff < Constants.REWARD_AD_INTERVAL
    }

    fun reward(feature: RewardedFeature) {
        val millis = Device.millis
        // Share features reach the else branch and store no timestamp.
        when (feature) {
            RewardedFeature.FULL_PREDICT -> this.fullPredict = millis
            RewardedFeature.DROPCAST -> this.dropcast = millis

            RewardedFeature.HOURLY_FORECAST_AQI -> this.aqi = millis
            RewardedFeature.HOURLY_FORECAST_UVI -> this.uvi = millis
            RewardedFeature.HOURLY_FORECAST_WIND -> this.wind = millis
            RewardedFeature.HOURLY_FORECAST_HUMIDITY -> this.humidity = millis
            RewardedFeature.HOURLY_FORECAST_PRESSURE -> this.pressure = millis
            RewardedFeature.HOURLY_FORECAST_DEW_POINT -> this.dewPoint = millis
            RewardedFeature.HOURLY_FORECAST_VISIBILITY -> this.visibility = millis

            RewardedFeature.TEMP_DROPCAST -> this.tempLocationDropcast = millis
            RewardedFeature.TEMP_HOURLY_FORECAST_AQI -> this.tempLocationAqi = millis
            RewardedFeature.TEMP_HOURLY_FORECAST_UVI -> this.tempLocationUvi = millis
            RewardedFeature.TEMP_HOURLY_FORECAST_WIND -> this.tempLocationWind = millis
            RewardedFeature.TEMP_HOURLY_FORECAST_HUMIDITY -> this.tempLocationHumidity = millis
            RewardedFeature.TEMP_HOURLY_FORECAST_PRESSURE -> this.tempLocationPressure = millis
            RewardedFeature.TEMP_HOURLY_FORECAST_DEW_POINT -> this.tempLocationDewPoint = millis
            RewardedFeature.TEMP_HOURLY_FORECAST_VISIBILITY -> this.tempLocationVisibility = millis

            else -> Unit
        }
        // update runs on every call, including for share features.
        update()
    }

    /**
     * Stores the time of the last change in updatedAt, which is serialized with the other fields;
     * nothing in this class reads it.
     */
    fun update() {
        updatedAt = Device.millis
    }
}
