/*
 * Declares Retrofit endpoints that send pressure telemetry and the last location, and fetch
 * location info. Every call takes a full URL, so callers build the address.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest

import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.LastLocation
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.TelemetryPressure
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.LocationInfoResp
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface LocationService {

    /**
     * The platform header is fixed here. Version, manufacturer, brand, model and user agent come
     * from the caller on each request.
     */
    @Headers("X-Rainbow-Device-Platform: android")
    @POST
    suspend fun sendPressure(
        @Url fullUrl: String,
        @Header("X-Rainbow-Device-Platform-Version") version: String,
        @Header("X-Rainbow-Device-Manufacturer") manufacturer: String,
        @Header("X-Rainbow-Device-Brand") brand: String,
        @Header("X-Rainbow-Device-Model") model: String,
        @Header("User-Agent") userAgent: String,
        @Body telemetryPressure: TelemetryPressure,
    ): Response<Unit>

    /**
     * Unlike sendPressure, this call sends no device headers, only the body.
     */
    @POST
    suspend fun sendLastLocation(
        @Url fullUrl: String,
        @Body lastLocation: LastLocation
    ): Response<Unit>

    @GET
    suspend fun getLocationInfo(@Url fullUrl: String): Response<LocationInfoResp>

}
