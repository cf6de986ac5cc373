/*
 * Simulates a slow or failing network for debugging. This OkHttp interceptor can delay every
 * request and can replace forecast or tile responses with a 500 error, depending on flags in the
 * debug config. The flags are read on each request, so a change takes effect on the next call.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.debug

import com.cysalix.weather.rainbow.ai.data.config.AppConfigDebug
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import timber.log.Timber

private const val DELAY = 3_000L
private const val ERROR_CODE = 500

class DebugInterceptor(private val appConfig: AppConfigDebug) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val originalRequest = chain.request()
        val requestUri = originalRequest.url.toUri().toString()
        Timber.d("uri = $requestUri")

        // Matches forecast_by_location requests under the base URL. These are the event updates
        // that the events flag blocks.
        val isEventsUri = requestUri
            .startsWith("${appConfig.rainbowBaseUrl}/v2/weather/forecast_by_location/")
        val isTilesUri = requestUri.startsWith("${appConfig.rainbowTileBaseUrl}")

        // Blocks the OkHttp thread for three seconds before any branch runs, so fake errors are
        // delayed too.
        if (appConfig.connectionDelayed) Thread.sleep(DELAY)

        val response = if (isEventsUri && appConfig.isUpdateEventsDisabled) {
            Timber.d("return error response for events")
            getFakeResponse(chain,ERROR_CODE, "fake response error")
        } else if (isTilesUri && appConfig.isUpdateTilesDisabled) {
            Timber.d("return error response for tiles")
            getFakeResponse(chain, ERROR_CODE, "fake response error")
        } else {
            chain.proceed(originalRequest)
        }
        return response
    }

    @Throws(IOException::class)
    private fun getFakeResponse(chain: Interceptor.Chain, code: Int, message: String): Response {
        // The real request is still sent. Its body is closed and replaced, keeping the original
        // request and headers but reporting status 500.
        val realResponse = chain.proceed(chain.request())
        realResponse.body?.close()
        return realResponse
            .newBuilder()
            .code(code)
            .protocol(Protocol.HTTP_2)
            .message(message)
            .body(message.toByteArray().toResponseBody("application/json".toMediaTypeOrNull()))
            .addHeader("content-type", "application/json")
            .build()
    }
}
