// Stand-in for the Mapbox SDK, which draws nothing: holds the application context the SDK runs in.
package com.mapbox.common

import android.content.Context

object MapboxSDKCommon {
    var context: Context? = null
        private set

    operator fun invoke(context: Context) {
        this.context = context.applicationContext
    }
}
