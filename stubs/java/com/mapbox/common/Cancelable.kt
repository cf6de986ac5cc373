// Stand-in for the Mapbox SDK, which draws nothing: the handle that undoes a subscription.
package com.mapbox.common

fun interface Cancelable {
    fun cancel()
}
