package com.cysalix.weather.rainbow.ai.data.cloudMessaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.core.graphics.drawable.IconCompat
import androidx.core.os.bundleOf

import com.google.firebase.messaging.FirebaseMessagingService
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.LocationUpdateWorker
import com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService

import java.io.IOException
import java.net.URL

import kotlin.time.Duration.Companion.hours

import kotlinx.serialization.SerializationException

import unnamed.AnalyticsManager
import unnamed.AnalyticsTracker
import unnamed.AppComponent
import unnamed.AppLog
import unnamed.ApplicationComponent
import unnamed.BigPictureStyle
import unnamed.BlockingCoroutines
import unnamed.CommonHelpers
import unnamed.ComponentManager
import unnamed.ConfigJsonCodec
import unnamed.Constraints
import unnamed.ContextUtils
import unnamed.CoroutineLauncher
import unnamed.CoroutineScope
import unnamed.CoroutineTask2
import unnamed.DataMap
import unnamed.DefaultAppConfig
import unnamed.ExistingWorkPolicy
import unnamed.GeneratedComponentHolder
import unnamed.LocationData
import unnamed.NetworkType
import unnamed.NotificationBuilder
import unnamed.PrecipitationNotifier
import unnamed.PushService
import unnamed.RemoteConfigStore
import unnamed.RemoteMessage
import unnamed.StormEventNotifDto
import unnamed.SuspendTask
import unnamed.TextNotificationDto
import unnamed.WorkContinuation
import unnamed.WorkManager
import unnamed.WorkRequestBuilder

/**
 * Routes FCM messages by the data "type" key. Messages without it but with "analyticsId" are shown
 * as marketing notifications.
 */
class FirebasePushService : FirebaseMessagingService(), GeneratedComponentHolder {

    private var injected = false

    private val componentLock = Any()
    @Volatile
    private var generatedComponentHolder: ComponentManager? = null

    override fun generatedComponent(): Any {
        if (generatedComponentHolder == null) {
            synchronized(componentLock) {
                if (generatedComponentHolder == null) {
                    generatedComponentHolder = ComponentManager(this)
                }
            }
        }
        return generatedComponentHolder!!.generatedComponent()
    }

    lateinit var pushService: PushService

    override fun onCreate() {
        // The flag keeps injection to a single run. It happens before super.onCreate so
        // pushService is set before the base service starts.
        if (!injected) {
            injected = true
            val component = generatedComponent() as ApplicationComponent
            val appComponent = component as AppComponent
            pushService = appComponent.singletonComponent.pushServiceProvider.get() as PushService
        }
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // When data is absent, it is rebuilt from the raw bundle. Only String values are kept, and
        // reserved FCM keys are dropped. The result is stored back, so later reads skip the
        // rebuild.
        val data = remoteMessage.data ?: run {
            val raw = remoteMessage.bundle
            DataMap(0).apply {
                for (key in raw.keySet()) {
                    val value = raw.get(key)
                    if (value !is String) {
                        continue
                    }
                    if (key.startsWith("google.")) {
                        continue
                    }
                    if (key.startsWith("gcm.")) {
                        continue
                    }
                    if (key == "from") {
                        continue
                    }
                    if (key == "message_type") {
                        continue
                    }
                    if (key == "collapse_key") {
                        continue
                    }
                    put(key, value)
                }
            }.also { remoteMessage.data = it }
        }

        val notificationTitle = remoteMessage.notification?.title
        val notificationBody = remoteMessage.notification?.body
        val notificationUuid = remoteMessage.notification?.tag
        val notificationImageUrl = remoteMessage.notification?.imageUrl?.let { Uri.parse(it)?.toString() }

        val service = pushService
        val notifierProvider = service.notifierProvider
        val logger = AppLog.writer
        logger.debug("data=$data")

        // Silent updateLocation pushes show no notification, so they continue when
        // checkPermissions fails. Every other message stops here.
        val updateLocationSilentPush = data["type"] == "updateLocation"
        if (!ContextUtils.checkPermissions(this) && !updateLocationSilentPush) {
            return
        }

        val notifier = notifierProvider.get() as PrecipitationNotifier
        // This is tracked before the type is dispatched, so a message with an unsupported type is
        // still counted.
        val pushUuid = data["notificationId"] as String?
        if (pushUuid != null) {
            val analyticsManager = notifier.analyticsProvider.get() as AnalyticsManager
            analyticsManager.track(
                "monitored_push_notification_received",
                mapOf("notification_id" to pushUuid)
            )
        }

        // "type" takes precedence: a message carrying both type and analyticsId never reaches the
        // marketing branch.
        if (data.containsKey("type")) {
            val analyticsProvider = service.analyticsProvider
            val jsonProvider = service.jsonProvider
            val type = data["type"] as String?
            if (type == null) {
                logger.info("Type not found")
                return
            }
            when (type) {
                "updateLocation" -> {
                    val manager = analyticsProvider.get() as AnalyticsManager
                    manager.track(
                        "silent_push_received",
                        mapOf("type" to "updateLocation")
                    )

                    // The worker runs only while a network connection is available.
                    val constraints = Constraints(
                        requiredNetworkType = NetworkType.CONNECTED
                    )
                    val requestBuilder = WorkRequestBuilder(
                        LocationUpdateWorker::class.java
                    )
                    requestBuilder.workSpec.constraints = constraints
                    val updateLocationTask = requestBuilder.build()

                    // With unique work and KEEP, a request is dropped while a LocationUpdateWorker
                    // is already pending or running. A burst of pushes therefore queues at most
                    // one.
                    WorkContinuation(
                        WorkManager.getInstance(
                            this
                        ), "LocationUpdateWorker",
                        ExistingWorkPolicy.KEEP,
                        listOf(updateLocationTask),
                        0
                    ).enqueue()
                    return
                }

                "precipitation" -> {
                    val serialization = jsonProvider.get() as ConfigJsonCodec
                    val eventDataString = data["event"] as String?
                    var locationData: LocationData? = null

                    // A missing, empty or undecodable event leaves locationData null. Decode
                    // errors are logged, not rethrown, and the push is dropped below.
                    if (eventDataString != null && eventDataString.isNotEmpty()) {
                        try {
                            locationData = serialization.decode(
                                LocationData.serializer(),
                                eventDataString
                            ) as LocationData?
                        } catch (e: SerializationException) {
                            logger.logError(
                                "can't deserialize from string=$eventDataString",
                                e
                            )
                        } catch (e: Exception) {
                            logger.logException(e)
                        }
                    }

                    if (locationData == null) {
                        return
                    }

                    val collapseKey = data["collapseKey"] as String?

                    val appConfig = service.settingsProvider.get() as DefaultAppConfig
                    // Both the remote flag and the payload must opt in. A null liveActivity counts
                    // as false.
                    if (appConfig.remoteConfig.config().liveActivityEnabled && locationData.liveActivity == true) {
                        // If starting the service throws, the error is reported and tracked.
                        // Control then falls through to a regular precipitation notification.
                        try {
                            DropcastService.start(
                                this,
                                false,
                                locationData,
                                collapseKey
                            )
                            return
                        } catch (e: Exception) {
                            logger.reportError(
                                e,
                                "DropcastService is not started"
                            )
                            val manager =
                                analyticsProvider.get() as AnalyticsManager
                            AnalyticsManager.trackEvent(
                                manager,
                                "live_activity_not_started_in_background"
                            )
                        }
                    }
                    (notifierProvider.get() as PrecipitationNotifier)
                        .showPrecipitationNotification(
                            this,
                            locationData,
                            collapseKey
                        )
                    return
                }

                "text" -> {
                    val eventDataString = data["event"] as String? ?: return
                    val serialization = jsonProvider.get() as ConfigJsonCodec
                    var decoded: TextNotificationDto? = null
                    if (eventDataString.isNotEmpty()) {
                        try {
                            decoded = serialization.decode(
                                TextNotificationDto.serializer(),
                                eventDataString
                            ) as TextNotificationDto?
                        } catch (e: SerializationException) {
                            logger.logError(
                                "can't deserialize from string=$eventDataString",
                                e
                            )
                        } catch (e: Exception) {
                            logger.logException(e)
                        }
                    }
                    val notification = decoded ?: return

                    val textNotifier = notifierProvider.get() as PrecipitationNotifier
                    val collapseKey = data["collapseKey"] as String?
                    val payload = notification.content
                    val bodyKey = payload?.bodyKey
                    val titleKey = payload?.titleKey
                    val kind = payload?.kind
                    val language = payload?.language
                    val deeplink = notification.deeplink

                    // Morning updates may get a random illustration as large icon
                    val picture: Pair<Int?, String?> =
                        if (kind == "morning_update" &&
                            (textNotifier.remoteConfigProvider.get() as RemoteConfigStore).config().morningImagesEnabled
                        ) {
                            listOf(
                                Pair(R.drawable.ic_push_morning_cup, "cup"),
                                Pair(R.drawable.ic_push_morning_egg, "egg"),
                                Pair(R.drawable.ic_push_morning_sun, "sun"),
                                Pair(R.drawable.ic_push_morning_sunrise, "sunrise")
                            ).random()
                        } else {
                            Pair(null, null)
                        }
                    val largeIconRes = picture.first
                    val attachment = picture.second

                    (textNotifier.analyticsProvider.get() as AnalyticsManager).trackPush(
                        "text",
                        bodyKey,
                        titleKey,
                        kind,
                        language,
                        attachment,
                        deeplink
                    )
                    val intent = PrecipitationNotifier.createPendingIntent(
                        this,
                        bundleOf(
                            "ARG_KEY_TYPE" to "MAIN_FRAGMENT_TEXT",
                            "ARG_KEY_BODY_KEY" to bodyKey,
                            "ARG_KEY_TITLE_KEY" to titleKey,
                            "ARG_KEY_KIND_KEY" to kind,
                            "ARG_KEY_LANGUAGE_KEY" to language,
                            "ARG_KEY_ATTACHMENT" to attachment,
                            "ARG_KEY_DEEPLINK" to deeplink
                        )
                    )
                    val builder = NotificationBuilder(this, "notification_channel_default")
                    builder.mNotification.icon = R.drawable.ic_cloud_mono
                    if (largeIconRes != null) {
                        builder.setLargeIcon(BitmapFactory.decodeResource(resources, largeIconRes))
                    }
                    builder.mColor = getColor(R.color.primary_blue)
                    builder.mContentTitle = NotificationBuilder.limitCharSequenceLength(notification.title)
                    builder.mContentText = NotificationBuilder.limitCharSequenceLength(notification.body)
                    if (kind == "morning_update") {
                        // Morning updates time out after 4 hours: 4 × 3,600,000 = 14,400,000 ms.
                        builder.mTimeout = 4.hours.inWholeMilliseconds
                    }
                    builder.setAutoCancel(true)
                    builder.mContentIntent = intent
                    builder.mGroupKey = "notification_group_default"
                    val androidNotification = builder.build()
                    val notificationManager = textNotifier.notificationManager
                    // Tagging with collapseKey means a later push with the same key replaces this
                    // notification. Untagged ones all share id 0 and replace each other. Nothing
                    // is shown when the manager is null.
                    if (collapseKey != null) {
                        notificationManager?.notify(collapseKey, 0, androidNotification)
                        return
                    }
                    notificationManager?.notify(0, androidNotification)
                    return
                }

                "storm" -> {
                    val eventDataString = data["event"] as String? ?: return
                    val serialization = jsonProvider.get() as ConfigJsonCodec
                    var decoded: StormEventNotifDto? = null
                    if (eventDataString.isNotEmpty()) {
                        try {
                            decoded = serialization.decode(
                                StormEventNotifDto.serializer(),
                                eventDataString
                            ) as StormEventNotifDto?
                        } catch (e: SerializationException) {
                            logger.logError(
                                "can't deserialize from string=$eventDataString",
                                e
                            )
                        } catch (e: Exception) {
                            logger.logException(e)
                        }
                    }
                    val notification = decoded ?: return

                    val collapseKey = data["collapseKey"] as String?

                    val stormNotifier = notifierProvider.get() as PrecipitationNotifier
                    val coroutineScope = stormNotifier.scopeProvider.get() as CoroutineScope
                    // The storm notification is built asynchronously on the notifier's scope, so
                    // this method returns before it appears.
                    CoroutineLauncher.launch(
                        coroutineScope, null, null,
                        CoroutineTask2(
                            stormNotifier,
                            notification,
                            this,
                            collapseKey,
                            null,
                            2
                        ), 3
                    )
                    return
                }
            }
            // Reached only for unmatched types, because every handled branch returns.
            logger.info("Type $type not supported")
        } else if (data.containsKey("analyticsId")) {
            val analyticsId = data["analyticsId"] as String?
            if (analyticsId != null && notificationTitle != null && notificationBody != null) {
                var bitmap: Bitmap? = null
                // The image is downloaded synchronously on the calling thread. An IOException,
                // including a malformed URL, is logged and the notification is shown without a
                // picture. An undecodable image also yields no picture.
                if (notificationImageUrl != null) {
                    try {
                        val url = URL(notificationImageUrl)
                        bitmap = BitmapFactory.decodeStream(url.openStream())
                    } catch (e: IOException) {
                        logger.logException(e)
                    }
                }
                val marketingNotifier = notifierProvider.get() as PrecipitationNotifier
                CommonHelpers.trackPushReceived(
                    marketingNotifier.analyticsProvider.get() as AnalyticsTracker,
                    analyticsId,
                    null,
                    126
                )
                val intent = PrecipitationNotifier.createPendingIntent(
                    this,
                    bundleOf("ARG_KEY_TYPE" to "MAIN_FRAGMENT_MARKETING")
                )
                val builder = NotificationBuilder(this, "notification_channel_default")
                builder.mNotification.icon = R.drawable.ic_cloud_mono
                builder.mColor = getColor(R.color.primary_blue)
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap)
                    val style = BigPictureStyle(5)
                    style.mPictureIcon = IconCompat.createWithBitmap(bitmap)
                    // With the big large icon explicitly set to null, the expanded view shows only
                    // the picture.
                    style.mBigLargeIcon = null
                    style.mBigLargeIconSet = true
                    builder.setStyle(style)
                }
                builder.mContentTitle = NotificationBuilder.limitCharSequenceLength(notificationTitle)
                builder.mContentText = NotificationBuilder.limitCharSequenceLength(notificationBody)
                builder.setAutoCancel(true)
                builder.mContentIntent = intent
                builder.mGroupKey = "notification_group_default"
                val androidNotification = builder.build()
                val notificationManager = marketingNotifier.notificationManager
                // The notification tag, when present, lets a later push with the same tag replace
                // this one.
                if (notificationUuid != null) {
                    notificationManager?.notify(notificationUuid, 0, androidNotification)
                } else {
                    notificationManager?.notify(0, androidNotification)
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        val service = pushService
        // Blocks the calling thread until SuspendTask finishes with the new token.
        BlockingCoroutines.runBlocking(
            SuspendTask(
                10, null,
                service, token
            )
        )
    }
}
