/*
 * Writes and reads a RegionResp as four optional elements in a fixed order: lng, lat, regions and
 * basins. Their indices 0 to 3 tie the descriptor, serialize, deserialize and childSerializers
 * together. Serialize leaves out a field still at its default unless the encoder asks for
 * defaults. Deserialize records which indices arrived in a bit mask, which it passes to the
 * RegionResp constructor along with the values.
 */
package unnamed

object RegionRespSerializer : KSerializerInterface<Any?> {
    /**
     * Each element is added as optional, and the order of the addElement calls fixes its index.
     */
    override val descriptor: TypeDescriptor = PluginSerialDescriptor(
        "com.cysalix.weather.rainbow.ai.data.network.rest.model.response.RegionResp",
        this,
        4
    ).apply {
        addElement("lng", true)
        addElement("lat", true)
        addElement("regions", true)
        addElement("basins", true)
    }

    override fun serialize(encoder: ValueEncoder, value: Any?) {
        val resp = value as RegionResp
        val basins = resp.basins
        val regions = resp.regions
        val lat = resp.lat
        val lng = resp.lng
        val serialDesc = descriptor
        val output = encoder.begin(serialDesc)
        val cachedChildSerializers = RegionResp.serializers
        // The defaults are null for lng and lat and EmptySetValue.instance for regions and basins;
        // a field equal to its default is written only when shouldEncodeDefaults is true.
        if (output.shouldEncodeDefaults(serialDesc) || lng != null) {
            output.encodeNullableElement(serialDesc, 0, DoubleValueSerializer.instance, lng)
        }
        if (output.shouldEncodeDefaults(serialDesc) || lat != null) {
            output.encodeNullableElement(serialDesc, 1, DoubleValueSerializer.instance, lat)
        }
        if (output.shouldEncodeDefaults(serialDesc) || regions != EmptySetValue.instance) {
            // The set serializers come from RegionResp.serializers at the same indices that
            // childSerializers uses.
            output.encodeElement(serialDesc, 2, cachedChildSerializers[2].value as KSerializerType<*>, regions)
        }
        if (output.shouldEncodeDefaults(serialDesc) || basins != EmptySetValue.instance) {
            output.encodeElement(serialDesc, 3, cachedChildSerializers[3].value as KSerializerType<*>, basins)
        }
        output.end(serialDesc)
    }

    override fun deserialize(decoder: ValueDecoder): Any? {
        val serialDesc = descriptor
        val input = decoder.begin(serialDesc)
        val cachedChildSerializers = RegionResp.serializers
        var decoding = true
        var seenMask = 0
        var lng: Double? = null
        var lat: Double? = null
        var regions: Set<*>? = null
        var basins: Set<*>? = null
        while (decoding) {
            // Indices are read in whatever order the input gives, until -1 marks the end.
            val index = input.nextIndex(serialDesc)
            when (index) {
                -1 -> {
                    decoding = false
                }
                // Each index sets one bit: lng 1, lat 2, regions 4, basins 8. Input holding only
                // lat and regions gives mask 6, and the other two fields stay null.
                0 -> {
                    lng = input.decodeNullableElement(serialDesc, 0, DoubleValueSerializer.instance, lng) as Double?
                    seenMask = seenMask or 1
                }
                1 -> {
                    lat = input.decodeNullableElement(serialDesc, 1, DoubleValueSerializer.instance, lat) as Double?
                    seenMask = seenMask or 2
                }
                2 -> {
                    regions = input.decodeElement(
                        serialDesc,
                        2,
                        cachedChildSerializers[2].value as KSerializerType<*>,
                        regions
                    ) as Set<*>?
                    seenMask = seenMask or 4
                }
                3 -> {
                    basins = input.decodeElement(
                        serialDesc,
                        3,
                        cachedChildSerializers[3].value as KSerializerType<*>,
                        basins
                    ) as Set<*>?
                    seenMask = seenMask or 8
                }
                else -> {
                    // An index outside 0 to 3 reports the unknown field and stops decoding.
                    Failures.unknownField(index)
                    return null
                }
            }
        }
        input.end(serialDesc)
        return RegionResp(seenMask, lng, lat, regions, basins)
    }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializerType<*>> {
        val cachedChildSerializers = RegionResp.serializers
        val serializers = arrayOfNulls<KSerializerType<*>>(4)
        val doubleSerializer = DoubleValueSerializer.instance
        // lng and lat accept null by wrapping the double serializer, while the two sets reuse the
        // cached entries.
        serializers[0] = SerializerUtils.nullable(doubleSerializer)
        serializers[1] = SerializerUtils.nullable(doubleSerializer)
        serializers[2] = cachedChildSerializers[2].value as KSerializerType<*>
        serializers[3] = cachedChildSerializers[3].value as KSerializerType<*>
        return serializers as Array<KSerializerType<*>>
    }
}
