/*
 * Closed set of request outcomes: typed data, a server status with optional description, a caught
 * exception, or no body; failure cases use Nothing so they fit any T.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model

sealed class HttpResult<out T> {

    data class Success<T : Any>(val data: T) : HttpResult<T>()

    data class ServerError(val status: Int, val description: String?) : HttpResult<Nothing>()

    data class InternalError(val e: Exception) : HttpResult<Nothing>()

    object NoBodyError : HttpResult<Nothing>()
}
