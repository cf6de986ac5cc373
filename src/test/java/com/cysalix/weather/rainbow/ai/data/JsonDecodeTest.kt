/*
 * Checks fromStringSafely on a Json that ignores unknown keys. A valid region response decodes
 * with its extra key dropped. JSON with an unknown region and no coordinates yields null.
 */
package com.cysalix.weather.rainbow.ai.data

import com.cysalix.weather.rainbow.ai.data.extension.fromStringSafely
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Region
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.RegionResp
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class JsonDecodeTest {
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun regionResponseDecodesAndBadJsonGivesNull() {
        val resp = json.fromStringSafely<RegionResp>("""{"lat":25.7,"lng":-80.2,"regions":["america"],"extra":1}""")
        assertEquals(setOf(Region.AMERICA), resp?.regions)
        assertEquals(25.7, resp?.lat)
        assertNull(json.fromStringSafely<RegionResp>("""{"regions":["mars"]}"""))
    }
}
