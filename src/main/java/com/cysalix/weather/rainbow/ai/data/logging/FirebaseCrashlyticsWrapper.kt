/*
 * Implements the crash-reporting interface by forwarding each call unchanged to the Firebase
 * Crashlytics instance.
 */
package com.cysalix.weather.rainbow.ai.data.logging

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject

class FirebaseCrashlyticsWrapper @Inject constructor(): CrashlyticsWrapper {

    /**
     * Read through a getter on every access rather than cached, so each call asks Firebase for its
     * instance.
     */
    private val instance: FirebaseCrashlytics
        get() = Firebase.crashlytics

    override fun enableCrashCollection(enable: Boolean) {
        instance.setCrashlyticsCollectionEnabled(enable)
    }

    override fun log(message: String) {
        instance.log(message)
    }

    override fun recordException(throwable: Throwable) {
        instance.recordException(throwable)
    }
}
