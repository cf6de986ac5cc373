/*
 * A suspending check that reports whether an app update is needed.
 */
package com.cysalix.weather.rainbow.ai.domain.repository

interface MetaInfoRepository {
    suspend fun isUpdateNeeded(): Boolean
}
