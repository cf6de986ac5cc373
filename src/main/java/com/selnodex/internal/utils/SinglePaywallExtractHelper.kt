/*
 * Adds a snapshot_at entry to a Gson JsonObject only when the key is absent, so an existing value
 * is never overwritten.
 */
package com.selnodex.internal.utils

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

internal class SinglePaywallExtractHelper {

    fun addSnapshotAtIfMissing(jsonObject: JsonObject, snapshotAt: JsonPrimitive) {
        // An existing entry wins even when it holds JSON null.
        if (jsonObject.has(snapshotAtKey)) return
        jsonObject.add(snapshotAtKey, snapshotAt)
    }

    private companion object {
        @Deprecated("")
        const val snapshotAtKey = "snapshot_at"
    }
}
