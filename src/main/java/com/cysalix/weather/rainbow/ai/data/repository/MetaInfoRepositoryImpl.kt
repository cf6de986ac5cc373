/*
 * Asks the meta info endpoint whether the app must update, reducing every outcome to a Boolean.
 */
package com.cysalix.weather.rainbow.ai.data.repository

import com.cysalix.weather.rainbow.ai.data.network.rest.MetaInfoService
import com.cysalix.weather.rainbow.ai.data.network.rest.model.HttpResult
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.MetaInfoResp
import com.cysalix.weather.rainbow.ai.domain.repository.MetaInfoRepository

import javax.inject.Inject

class MetaInfoRepositoryImpl @Inject constructor(
    private val metaInfoService: MetaInfoService
) : BaseRestRepository(), MetaInfoRepository {

    override suspend fun isUpdateNeeded(): Boolean =
        safeApiCall {
            metaInfoService.getMetaInfo("${appConfig.rainbowBaseUrl}/meta_info")
        }.let result@{ httpResult ->
            (httpResult as? HttpResult.Success<MetaInfoResp>)?.let {
                // True only when the server's minimum API version exceeds 2: for example, 3 gives
                // true and 2 gives false.
                return@result (it.data.minApiVersion > 2)
            }
            // Server errors, missing bodies and exceptions all report that no update is needed.
            return@result false
        }

}
