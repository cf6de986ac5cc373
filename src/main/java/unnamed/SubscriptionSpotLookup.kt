/*
 * Resolves SubscriptionSpot entries by code with a linear scan, and exposes the enum's cached
 * serializer.
 */
package unnamed

import com.cysalix.weather.rainbow.ai.domain.model.SubscriptionSpot

class SubscriptionSpotLookup {
    companion object {
        @JvmStatic
        fun findByCode(str: String?): SubscriptionSpot? {
            // Returns the first entry whose code matches, and null when none does.
            for (spot in SubscriptionSpot.entries) {
                if (spot.code == str) {
                    return spot
                }
            }
            return null
        }
    }

    fun serializer(): KSerializerType {
        return SubscriptionSpot.cachedSerializer.value as KSerializerType
    }
}
