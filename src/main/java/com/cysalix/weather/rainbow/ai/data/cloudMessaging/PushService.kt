/*
 * Routes incoming push messages. A message is handled only when notifications are enabled or it is
 * a silent location-update request. A message with a type key goes to event handling; otherwise,
 * one with an analyticsId key goes to marketing handling. Event payloads are JSON strings decoded
 * into precipitation, text or storm DTOs and handed to the notification controller, while location
 * updates enqueue a single worker that needs a network connection. Marketing messages need a title
 * and body and may download a picture first.
 */
package com.cysalix.weather.rainbow.ai.data.cloudMessaging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.presentation.LocationUpdateWorker
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService
import com.cysalix.weather.rainbow.ai.presentation.extension.isNotifEnabled
import com.cysalix.weather.rainbow.ai.presentation.notification.NotifController
import com.cysalix.weather.rainbow.ai.presentation.notification.PrecipEventNotifDto
import com.cysalix.weather.rainbow.ai.presentation.notification.StormEventNotifDto
import com.cysalix.weather.rainbow.ai.presentation.notification.TextEventNotifDto
import dagger.Lazy
import java.io.IOException
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * These keys and values are read from the push data map, and the type value picks the branch in
 * event handling.
 */
private const val KEY_TYPE = "type"
private const val KEY_EVENT = "event"
private const val KEY_COLLAPSE_KEY = "collapseKey"
private const val KEY_ANALYTICS_ID = "analyticsId"
private const val KEY_NOTIFICATION_ID = "notificationId"
private const val VALUE_TYPE_TEXT = "text"
private const val VALUE_TYPE_PRECIPITATION = "precipitation"
private const val VALUE_TYPE_STORM = "storm"
private const val VALUE_TYPE_UPDATE_LOCATION = "updateLocation"

@Singleton
class PushService @Inject constructor(
  val internalStorage: dagger.Lazy<InternalStorage>,
  private val jsonx: dagger.Lazy<Json>,
  private val notifController: Lazy<NotifController>,
  private val analyticsManager: dagger.Lazy<AnalyticsManager>,
) {

  /**
   * Blocks the calling thread until the token is saved in internal storage, so the write has
   * finished before this returns.
   */
  fun onNewToken(token: String) {
    runBlocking { internalStorage.get().updateToken(token) }
  }

  fun onMessageReceived(context: Context, message: PushMessage) {
    Timber.d("data=%s", message.data)
    // Location-update pushes are silent, so they bypass the notification-enabled check below.
    val isSilentUpdateLocation = message.data[KEY_TYPE] == VALUE_TYPE_UPDATE_LOCATION
    if (context.isNotifEnabled() || isSilentUpdateLocation) {
      // Delivery is tracked for every accepted message before routing, including ones whose type
      // turns out to be unsupported; a missing notificationId is passed as null.
      notifController.get().trackMonitoredPushNotifReceived(message.data[KEY_NOTIFICATION_ID])
      // A message with a type is always handled as an event, even if it also carries an
      // analyticsId; a message with neither key is dropped after tracking.
      if (message.data.containsKey(KEY_TYPE)) {
        handleEventMessage(context, message.data)
      } else if (message.data.containsKey(KEY_ANALYTICS_ID)) {
        handleMarketingMessage(context, message)
      }
    }
  }

  private fun handleEventMessage(context: Context, data: Map<String, String>) {
    when (data[KEY_TYPE]) {
      // A missing event key skips this branch entirely, and an empty string leaves the DTO null,
      // so nothing is sent.
      VALUE_TYPE_PRECIPITATION -> data[KEY_EVENT]?.let {
        val json = jsonx.get()
        var precipEvent: PrecipEventNotifDto? = null
        if (it.isNotEmpty()) {
          // Decoding failures are logged and leave the event null, so a malformed payload produces
          // no notification instead of a crash.
          try {
            precipEvent = json.decodeFromString<PrecipEventNotifDto>(it)
          } catch (e: SerializationException) {
            Timber.e(e, "can't deserialize from string=%s", it)
          } catch (e: Exception) {
            Timber.e(e)
          }
        }
        if (precipEvent != null) {
          // Both the remote flag and the payload must opt in; a null liveActivity counts as false.
          // If the service can't start, the plain precipitation notification is sent instead.
          if (precipEvent.liveActivity == true && notifController.get().isLiveActivityEnabled) {
            try {
              // On success, return@let leaves the branch and skips the plain notification below.
              DropcastService.start(context, false, precipEvent, data[KEY_COLLAPSE_KEY])
              return@let
            } catch (e: Exception) {
              Timber.e(e, "DropcastService is not started")
            }
          }
          notifController.get().sendPrecipNotif(context, precipEvent, data[KEY_COLLAPSE_KEY])
        }
      }

      // Text and storm events follow the same decode-then-send path as precipitation, with no
      // live-activity alternative.
      VALUE_TYPE_TEXT -> data[KEY_EVENT]?.let {
        val json = jsonx.get()
        var textEvent: TextEventNotifDto? = null
        if (it.isNotEmpty()) {
          try {
            textEvent = json.decodeFromString<TextEventNotifDto>(it)
          } catch (e: SerializationException) {
            Timber.e(e, "can't deserialize from string=%s", it)
          } catch (e: Exception) {
            Timber.e(e)
          }
        }
        if (textEvent != null) notifController.get().sendTextNotif(context, textEvent, data[KEY_COLLAPSE_KEY])
      }

      VALUE_TYPE_STORM -> data[KEY_EVENT]?.let {
        val json = jsonx.get()
        var stormEvent: StormEventNotifDto? = null
        if (it.isNotEmpty()) {
          try {
            stormEvent = json.decodeFromString<StormEventNotifDto>(it)
          } catch (e: SerializationException) {
            Timber.e(e, "can't deserialize from string=%s", it)
          } catch (e: Exception) {
            Timber.e(e)
          }
        }
        if (stormEvent != null) notifController.get().sendStormNotif(context, stormEvent, data[KEY_COLLAPSE_KEY])
      }

      VALUE_TYPE_UPDATE_LOCATION -> {
        analyticsManager.get().silentPushReceived(VALUE_TYPE_UPDATE_LOCATION)
        val constraints = Constraints(requiredNetworkType = NetworkType.CONNECTED)
        val workRequest = OneTimeWorkRequest.Builder(LocationUpdateWorker::class.java)
          .setConstraints(constraints).build()
        // The worker waits for a connected network, and the unique name with KEEP means a request
        // arriving while one is still pending or running is ignored rather than queued twice.
        WorkManager.getInstance(context)
          .enqueueUniqueWork(
            "LocationUpdateWorker",
            ExistingWorkPolicy.KEEP,
            workRequest,
          )
      }

      null -> Timber.w("Type not found")

      else -> Timber.w("Type ${data[KEY_TYPE]} not supported")
    }
  }

  private fun handleMarketingMessage(context: Context, message: PushMessage) {
    // A missing analyticsId, title or body aborts without a notification; the tag and image are
    // optional.
    val analyticsId = message.data[KEY_ANALYTICS_ID] ?: return
    val title = message.title ?: return
    val body = message.body ?: return
    val tag = message.tag
    val bigPictureUrl = message.imageUrl

    // The image is downloaded on the calling thread. A malformed URL or any other IOException, or
    // a stream that doesn't decode, leaves the bitmap null, and the notification is then sent
    // without a picture.
    val bitmap: Bitmap? = try {
      if (bigPictureUrl != null) URL(bigPictureUrl).openStream().use { BitmapFactory.decodeStream(it) } else null
    } catch (e: IOException) {
      Timber.e(e)
      null
    }

    notifController.get().sendDefaultNotif(context, analyticsId, title, body, bitmap, tag)
  }
}
