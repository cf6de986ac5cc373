/*
 * Implements PlatformAnalytics on top of FirebaseAnalytics. identify passes straight through to a
 * user property. logEvent shortens names that are too long and converts each parameter value into
 * a typed bundle entry before logging.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import timber.log.Timber

/**
 * For example, a 45-character name keeps only its first 40 characters, and an error is logged with
 * both the original and the shortened name.
 */
private const val FIREBASE_EVENT_NAME_MAX_SIZE = 40

class FirebasePlatformAnalytics(
    private val firebaseAnalytics: FirebaseAnalytics,
) : PlatformAnalytics {

    override fun identify(property: String, value: String) {
        firebaseAnalytics.setUserProperty(property, value)
    }

    override fun logEvent(
        name: String,
        params: Map<String, Any>?
    ) {
        // Firebase rejects event names longer than its limit, so they are cut down
        val eventName = name
            .takeIf { it.length <= FIREBASE_EVENT_NAME_MAX_SIZE }
            ?: name
                .substring(0, FIREBASE_EVENT_NAME_MAX_SIZE)
                .also { Timber.e("Event $name: name length must be <= 40 truncated to $it") }

        // If params is null the loop is skipped, and the event is still logged with an empty
        // bundle.
        firebaseAnalytics.logEvent(
            eventName,
            ParametersBuilder().apply {
                // Int and Long values become long entries and Float and Double values become
                // double entries. A Boolean is stored as the string "true" or "false". Any other
                // type is logged as an error and left out of the bundle, while the event itself is
                // still sent.
                params?.forEach { (key, value) ->
                    when (value) {
                        is Int, is Long -> param(key, (value as Number).toLong())
                        is Float, is Double -> param(key, (value as Number).toDouble())
                        is String -> param(key, value)
                        is Boolean -> param(key, value.toString())
                        else -> Timber.e("Wrong parameter type $value. Parameter: $key, event: $name")
                    }
                }
            }.bundle
        )
    }
}
