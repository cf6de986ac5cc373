/*
 * Serializable record pairing a token string with a flag saying whether it was uploaded.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore.model

import kotlinx.serialization.Serializable

@Serializable
data class FirebaseTokenDataStore(
    val isUploaded: Boolean,
    val token: String,
)
