/*
 * Declares Retrofit GETs for a storm region and for GeoJSON text, both addressed by full URLs the
 * caller supplies.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest

import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.RegionResp
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface StormService {

    @GET
    suspend fun getRegion(@Url fullUrl: String): Response<RegionResp>

    @GET
    suspend fun getGeoJson(@Url url: String): Response<String>

}
