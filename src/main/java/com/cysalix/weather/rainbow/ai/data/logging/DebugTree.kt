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
        // The exception text is not appended because Timber already adds the stack trace to the
        // message, so the file copy keeps the stack trace too.
        super.log(priority, tag, message, t)
        val timestamp = synchronized(dateFormat) { dateFormat.format(Date()) }
        debugFileWriter.writeFileOnInternalStorage("$timestamp $tag: $message")
    }
}
