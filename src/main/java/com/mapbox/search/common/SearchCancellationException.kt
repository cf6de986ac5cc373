/*
 * Runtime exception for a cancelled search; toString shows only its message.
 */
package com.mapbox.search.common

internal data class SearchCancellationException(
    override val message: String,
) : RuntimeException(message) {

    override fun toString(): String = "SearchCancellationException(message='$message')"
}
