/*
 * Serializable record pairing an error flag with a Long timestamp.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore.model

import kotlinx.serialization.Serializable

@Serializable
data class SnapshotDataStore(
    val isError: Boolean,
    val timestamp: Long
)
