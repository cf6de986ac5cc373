// Stand-in for the Mapbox SDK, which draws nothing: the SDK-wide access token.
package com.mapbox.common

/**
 * Callers use both the property and the setter call, so the accessors get other JVM names.
 */
object MapboxOptions {
    var accessToken: String = ""
        @JvmName("readAccessToken") get
        @JvmName("writeAccessToken") set

    fun setAccessToken(token: String) {
        accessToken = token
    }
}
