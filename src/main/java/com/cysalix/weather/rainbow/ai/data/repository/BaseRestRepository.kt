/*
 * Turns Retrofit calls into HttpResult values, so subclasses handle results instead of raw
 * responses or most exceptions. safeApiCall runs the call and rethrows cancellation. It maps any
 * other exception to InternalError and routes each Response, by isSuccessful, to one of two
 * private mappers. Successful responses become Success or NoBodyError. Unsuccessful ones are
 * parsed for a ServerErrorResp with the injected Json and become ServerError. appConfig and jsonx
 * are field-injected, so they must be set before any call; subclasses read appConfig to build
 * URLs.
 */
package com.cysalix.weather.rainbow.ai.data.repository

import com.cysalix.weather.rainbow.ai.data.network.rest.model.HttpResult
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.ServerErrorResp
import com.cysalix.weather.rainbow.ai.domain.model.AppConfig

import javax.inject.Inject

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

import kotlin.coroutines.cancellation.CancellationException

import retrofit2.Response

import timber.log.Timber

open class BaseRestRepository {

    @Inject
    lateinit var appConfig: AppConfig

    @Inject
    lateinit var jsonx: Json


    /**
     * A 2xx response whose body is null, such as a 204, becomes NoBodyError rather than Success.
     */
    private fun <T> getHttpResultFromSuccessfulResponse(response: Response<T>): HttpResult<T> =
        response.body()?.let {
            HttpResult.Success(it)
        } ?: run {
            HttpResult.NoBodyError
        }


    private fun <T> getHttpResultFromUnsuccessfulResponse(response: Response<T>): HttpResult<T> {
        // Reads the error body as text. An empty string is treated like no body, so decoding is
        // only attempted on non-empty text.
        val serverErrorResp: ServerErrorResp? = response.errorBody()?.string()?.let { if (it.isNotEmpty()) it else null }?.let { bodyString ->
            try {
                return@let jsonx.decodeFromString<ServerErrorResp>(bodyString)
            } catch (exc: SerializationException) {
                Timber.e(exc, "can't deserialize from string=$bodyString")
            } catch (exc: Exception) {
                Timber.e(exc)
            }
            // Reached only when decoding threw, so a failed parse still yields ServerError, just
            // with a null description.
            return@let null
        }
        Timber.w(
            "UnsuccessfulResponse:" +
                    "\n  url=${response.raw().request.url}" +
                    "\n  code=${response.code()}" +
                    "\n  descr=${serverErrorResp?.description}"
        )
        // The HTTP status is kept even when no description could be parsed.
        return HttpResult.ServerError(
            status = response.code(),
            description = serverErrorResp?.description
        )
    }


    /**
     * Any exception thrown by apiCall, except cancellation, is returned as InternalError instead of propagating. Other
     * results follow isSuccessful.
     */
    suspend fun <T : Any> safeApiCall(
        apiCall: suspend () -> Response<T>
    ): HttpResult<T> {
        return try {
            apiCall().let `response returned from call`@{
                if (it.isSuccessful) {
                    Timber.d("Request successful: $it")
                    return@`response returned from call` getHttpResultFromSuccessfulResponse(it)
                }
                Timber.w("Request unsuccessful: $it")

                return@`response returned from call` getHttpResultFromUnsuccessfulResponse(it)
            }

        } catch (exc: CancellationException) {
            throw exc
        } catch (exc: Exception) {
            Timber.w("Exception in safeApiCall ${exc::class.java}: ${exc.message}")

            // The exception is returned, not logged with its stack, so callers decide how to
            // report it.
            HttpResult.InternalError(exc)
        }
    }

}
