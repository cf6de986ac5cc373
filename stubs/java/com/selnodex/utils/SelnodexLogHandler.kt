// Stand-in for the com.selnodex subscription SDK (not served): it answers unpaid.
package com.selnodex.utils

fun interface SelnodexLogHandler {
    fun onLogMessageReceived(logLevel: SelnodexLogLevel, message: String)
}
