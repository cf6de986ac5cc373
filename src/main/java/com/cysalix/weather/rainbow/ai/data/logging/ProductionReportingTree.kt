/*
 * Forwards only error and assert Timber logs to the crash-reporting wrapper, either as recorded
 * exceptions or as text lines.
 */
package com.cysalix.weather.rainbow.ai.data.logging

import android.util.Log
import timber.log.Timber

// Log to crashlytics
class ProductionReportingTree(private val crashlyticsWrapper: CrashlyticsWrapper) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        if (priority in Log.ERROR..Log.ASSERT) {

            // A throwable takes priority: it is recorded, and the message text is not sent.
            if (t != null) {
                crashlyticsWrapper.recordException(t)
            } else {
                val debugString = if (priority == Log.ERROR) "ERROR" else "ASSERT"
                crashlyticsWrapper.log("$debugString $tag: $message")
            }
        }
    }
}
