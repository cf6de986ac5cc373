package com.cysalix.weather.rainbow.ai.data.cloudMessaging

import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Routes FCM messages to PushService: by the data "type" key, or, without it but with
 * "analyticsId", as marketing notifications.
 */
@AndroidEntryPoint
class FirebasePushService : Hilt_FirebasePushService() {

    @Inject
    lateinit var pushService: PushService

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notification = remoteMessage.notification
        pushService.onMessageReceived(
            this,
            PushMessage(
                data = remoteMessage.data,
                title = notification?.title,
                body = notification?.body,
                tag = notification?.tag,
                imageUrl = notification?.imageUrl?.toString(),
            ),
        )
    }

    override fun onNewToken(token: String) {
        pushService.onNewToken(token)
    }
}
