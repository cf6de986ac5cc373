/*
 * Serializable snapshot of a user's position with app, locale, subscription and notification
 * details; only paymentId and userCreatedTime may be null, and no field has a default.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class LastLocation(
    val additionalData: AdditionalData,
    val allowBackgroundLocation: Boolean,
    val apiVersion: Int,
    val appVersion: String,
    val cloudMessagingToken: String,
    val isPaying: Boolean,
    val latitude: Double,
    val locale: String,
    val longitude: Double,
    val notificationSettings: NotificationSettings,
    val os: String,
    val paymentId: String?,
    val segments: List<String>,
    val timezone: String,
    val userCreatedTime: Long?,
    val userId: String,
)
