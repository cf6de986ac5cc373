package com.cysalix.weather.rainbow.ai.data.logging

import com.cysalix.weather.rainbow.ai.data.debug.DebugFileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

// Log to logcat and to a file on internal storage
class DebugTree @Inject constructor(
    private val debugFileWriter: DebugFileWriter
) : Timber.DebugTree() {

    /**
     * Uses the device locale and omits the year.
     */
    val dateFormat = SimpleDateFormat("MM.dd HH:mm:ss.SSS", Locale.getDefault())

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val exceptionMessage = if (t != null) {
            val exceptionMessage = t.message
            val stackTrace = t.stackTraceToString()
            ". Exception message=$exceptionMessage, stackTrace=$stackTrace"
        } else {
            ""
        }
        // The exception text is appended because the file copy receives only a string, so it keeps
        // the stack trace too.
        val finalMessage = message + exceptionMessage
        super.log(priority, tag, finalMessage, t)
        debugFileWriter.writeFileOnInternalStorage("${dateFormat.format(Date())} $tag: $finalMessage")
    }
}
