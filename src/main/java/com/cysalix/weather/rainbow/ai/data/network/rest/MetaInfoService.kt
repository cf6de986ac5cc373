/*
 * Declares one Retrofit GET that fetches meta information from a full URL the caller supplies.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest

import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.MetaInfoResp
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface MetaInfoService {

    @GET
    suspend fun getMetaInfo(@Url fullUrl: String): Response<MetaInfoResp>

}
