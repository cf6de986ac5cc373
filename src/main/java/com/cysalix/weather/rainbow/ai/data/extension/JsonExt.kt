package com.cysalix.weather.rainbow.ai.data.extension

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import timber.log.Timber

/**
 * Deserialize requested object from json string
 * @return null and logs error in case of exception
 */
inline fun <reified T> Json.fromStringSafely(json: String?): T? {
    // Null and empty input both return null without logging, so callers cannot tell them apart
    // from a failed decode.
    if (json.isNullOrEmpty()) return null
    return try {
        decodeFromString(serializersModule.serializer(), json)
    } catch (e: SerializationException) {
        Timber.e(e, "can't deserialize from string=$json")
        null
    } catch (e: Exception) {
        Timber.e(e)
        null
    }
}
