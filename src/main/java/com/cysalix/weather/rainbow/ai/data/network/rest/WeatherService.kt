/*
 * Declares Retrofit endpoints that post rain feedback and fetch snapshot and forecast data, each
 * addressed by a full URL from the caller.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest

import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.FeedbackRain
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.ForecastResp
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Snapshot
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface WeatherService {

    /**
     * Carries the same device headers as the pressure telemetry call: a fixed platform value plus
     * caller-supplied version, manufacturer, brand, model and user agent.
     */
    @Headers("X-Rainbow-Device-Platform: android")
    @POST
    suspend fun sendFeedback(
        @Url fullUrl: String,
        @Header("X-Rainbow-Device-Platform-Version") version: String,
        @Header("X-Rainbow-Device-Manufacturer") manufacturer: String,
        @Header("X-Rainbow-Device-Brand") brand: String,
        @Header("X-Rainbow-Device-Model") model: String,
        @Header("User-Agent") userAgent: String,
        @Body feedbackRain: FeedbackRain
    ): Response<Unit>

    /**
     * Both GETs return the wrapped Response, so callers check the status themselves.
     */
    @GET
    suspend fun getSnapshot(@Url fullUrl: String): Response<Snapshot>

    @GET
    suspend fun getForecast(@Url fullUrl: String): Response<ForecastResp>

}
