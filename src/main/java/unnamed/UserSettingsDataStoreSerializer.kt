// PluginGeneratedSerialDescriptor, BooleanSerializer, StringSerializer and UnknownFieldException are library-internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializes UserSettingsDataStore as 19 indexed elements; the descriptor, serialize, deserialize
 * and childSerializers all use the same index order 0 to 18, so changing one of them alone makes
 * indices and types disagree.
 */
@OptIn(InternalSerializationApi::class)
object UserSettingsDataStoreSerializer : GeneratedSerializer<UserSettingsDataStore> {
    /**
     * 19 is the element count and must match the addElement calls; the serial name and element
     * names are what formats such as JSON use as keys, so renaming one stops data written earlier
     * from being read under that key.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore",
        this, 19
    ).apply {
        // The flag marks an element optional; only wind and the last three elements are optional.
        addElement("use24H", false)
        addElement("useMiles", false)
        addElement("wind", true)
        addElement("pressure", false)
        addElement("theme", false)
        addElement("isHurricaneTrackerEnabled", false)
        addElement("temp", false)
        addElement("precipUnit", false)
        addElement("colorScheme", false)
        addElement("isHurricaneTrackerInitialized", false)
        addElement("isRegionAuOn", false)
        addElement("isRegionUsOn", false)
        addElement("isRegionInOn", false)
        addElement("isRegionAsOn", false)
        addElement("isRegionAfOn", false)
        addElement("showLegend", false)
        addElement("isMorningPushesEnabled", true)
        addElement("isNewDesignEnabled", true)
        addElement("isHapticFeedbackEnabled", true)
    }

    override fun serialize(encoder: Encoder, value: UserSettingsDataStore) {
        // Required elements are always written, in index order, between beginStructure and
        // endStructure.
        val serialDesc = descriptor
        val output2 = encoder.beginStructure(serialDesc)
        val use24H = value.use24H
        val isHapticFeedbackEnabled = value.isHapticFeedbackEnabled
        val isNewDesignEnabled = value.isNewDesignEnabled
        val isMorningPushesEnabled = value.isMorningPushesEnabled
        val wind = value.wind
        output2.encodeBooleanElement(serialDesc, 0, use24H)
        output2.encodeBooleanElement(serialDesc, 1, value.useMiles)
        // shouldEncodeElementDefault is true when the format wants defaults, for example Json with
        // encodeDefaults; otherwise wind equal to "m/s" is left out, and any other unit such as
        // "km/h" is written.
        if (output2.shouldEncodeElementDefault(serialDesc, 2) || wind != "m/s") {
            output2.encodeStringElement(serialDesc, 2, wind)
        }
        output2.encodeStringElement(serialDesc, 3, value.pressure)
        output2.encodeStringElement(serialDesc, 4, value.theme)
        output2.encodeBooleanElement(serialDesc, 5, value.isHurricaneTrackerEnabled)
        output2.encodeStringElement(serialDesc, 6, value.temp)
        output2.encodeStringElement(serialDesc, 7, value.precipUnit)
        output2.encodeStringElement(serialDesc, 8, value.colorScheme)
        output2.encodeBooleanElement(serialDesc, 9, value.isHurricaneTrackerInitialized)
        output2.encodeBooleanElement(serialDesc, 10, value.isRegionAuOn)
        output2.encodeBooleanElement(serialDesc, 11, value.isRegionUsOn)
        output2.encodeBooleanElement(serialDesc, 12, value.isRegionInOn)
        output2.encodeBooleanElement(serialDesc, 13, value.isRegionAsOn)
        output2.encodeBooleanElement(serialDesc, 14, value.isRegionAfOn)
        output2.encodeBooleanElement(serialDesc, 15, value.showLegend)
        // Default true: omitted when true unless defaults are requested; false is always written.
        if (output2.shouldEncodeElementDefault(serialDesc, 16) || !isMorningPushesEnabled) {
            output2.encodeBooleanElement(serialDesc, 16, isMorningPushesEnabled)
        }
        // Default null: a non-null flag is written through the nullable Boolean serializer, while
        // null is omitted unless defaults are requested.
        if (output2.shouldEncodeElementDefault(serialDesc, 17) || isNewDesignEnabled != null) {
            output2.encodeNullableSerializableElement(serialDesc, 17, BooleanSerializer, isNewDesignEnabled)
        }
        // Same rule as index 16.
        if (output2.shouldEncodeElementDefault(serialDesc, 18) || !isHapticFeedbackEnabled) {
            output2.encodeBooleanElement(serialDesc, 18, isHapticFeedbackEnabled)
        }
        output2.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): UserSettingsDataStore {
        val serialDesc: SerialDescriptor = descriptor
        // Reads elements in the order the decoder reports them until it returns -1; strings and
        // the nullable flag start as null and Booleans as false, and any element the input lacks
        // keeps that start value.
        val input2 = decoder.beginStructure(serialDesc)
        var isDecoding = true
        var isNewDesignEnabled: Boolean? = null
        var wind: String? = null
        var pressure: String? = null
        var theme: String? = null
        var temp: String? = null
        var precipUnit: String? = null
        var colorScheme: String? = null
        // Bit i is set once element i has been decoded.
        var seenMask = 0
        var use24H = false
        var useMiles = false
        var isHurricaneTrackerEnabled = false
        var isHurricaneTrackerInitialized = false
        var isRegionAuOn = false
        var isRegionUsOn = false
        var isRegionInOn = false
        var isRegionAsOn = false
        var isRegionAfOn = false
        var showLegend = false
        var isMorningPushesEnabled = false
        var isHapticFeedbackEnabled = false
        while (isDecoding) {
            // For input {"use24H":true,"wind":"km/h"} a JSON decoder yields 0, then 2, then -1,
            // leaving seenMask = 0x1 or 0x4 = 0x5 and every other element at its start value.
            val iDecodeElementIndex = input2.decodeElementIndex(serialDesc)
            // Any index other than -1 through 18 throws UnknownFieldException; a repeated index
            // overwrites the earlier value and sets the same bit again.
            when (iDecodeElementIndex) {
                -1 -> isDecoding = false
                0 -> {
                    use24H = input2.decodeBooleanElement(serialDesc, 0)
                    // Element i sets bit 1 shl i, from 0x1 for index 0 up to 0x40000 for index 18;
                    // these masks must stay in step with the indices.
                    seenMask = seenMask or 0x1
                }
                1 -> {
                    useMiles = input2.decodeBooleanElement(serialDesc, 1)
                    seenMask = seenMask or 0x2
                }
                2 -> {
                    // wind stays null when absent even though serialize treats "m/s" as its
                    // default; the null reaches the constructor with bit 2 of seenMask clear.
                    wind = input2.decodeStringElement(serialDesc, 2)
                    seenMask = seenMask or 0x4
                }
                3 -> {
                    pressure = input2.decodeStringElement(serialDesc, 3)
                    seenMask = seenMask or 0x8
                }
                4 -> {
                    theme = input2.decodeStringElement(serialDesc, 4)
                    seenMask = seenMask or 0x10
                }
                5 -> {
                    isHurricaneTrackerEnabled = input2.decodeBooleanElement(serialDesc, 5)
                    seenMask = seenMask or 0x20
                }
                6 -> {
                    temp = input2.decodeStringElement(serialDesc, 6)
                    seenMask = seenMask or 0x40
                }
                7 -> {
                    precipUnit = input2.decodeStringElement(serialDesc, 7)
                    seenMask = seenMask or 0x80
                }
                8 -> {
                    colorScheme = input2.decodeStringElement(serialDesc, 8)
                    seenMask = seenMask or 0x100
                }
                9 -> {
                    isHurricaneTrackerInitialized = input2.decodeBooleanElement(serialDesc, 9)
                    seenMask = seenMask or 0x200
                }
                10 -> {
                    isRegionAuOn = input2.decodeBooleanElement(serialDesc, 10)
                    seenMask = seenMask or 0x400
                }
                11 -> {
                    isRegionUsOn = input2.decodeBooleanElement(serialDesc, 11)
                    seenMask = seenMask or 0x800
                }
                12 -> {
                    isRegionInOn = input2.decodeBooleanElement(serialDesc, 12)
                    seenMask = seenMask or 0x1000
                }
                13 -> {
                    isRegionAsOn = input2.decodeBooleanElement(serialDesc, 13)
                    seenMask = seenMask or 0x2000
                }
                14 -> {
                    isRegionAfOn = input2.decodeBooleanElement(serialDesc, 14)
                    seenMask = seenMask or 0x4000
                }
                15 -> {
                    showLegend = input2.decodeBooleanElement(serialDesc, 15)
                    seenMask = seenMask or 0x8000
                }
                16 -> {
                    isMorningPushesEnabled = input2.decodeBooleanElement(serialDesc, 16)
                    seenMask = seenMask or 0x10000
                }
                17 -> {
                    // The value read so far is passed as the previous value, which is null unless
                    // index 17 already appeared.
                    isNewDesignEnabled = input2.decodeNullableSerializableElement(serialDesc, 17, BooleanSerializer, isNewDesignEnabled)
                    seenMask = seenMask or 0x20000
                }
                18 -> {
                    isHapticFeedbackEnabled = input2.decodeBooleanElement(serialDesc, 18)
                    seenMask = seenMask or 0x40000
                }
                else -> throw UnknownFieldException(iDecodeElementIndex)
            }
        }
        input2.endStructure(serialDesc)
        // seenMask is passed first, then the values; they are positional and many share a type, so
        // this order must match the constructor's parameters exactly, since a swapped pair of
        // Booleans or Strings still compiles.
        return UserSettingsDataStore(seenMask, use24H, useMiles, wind, pressure, theme, isHurricaneTrackerEnabled, temp, precipUnit, colorScheme, isHurricaneTrackerInitialized, isRegionAuOn, isRegionUsOn, isRegionInOn, isRegionAsOn, isRegionAfOn, showLegend, isMorningPushesEnabled, isNewDesignEnabled, isHapticFeedbackEnabled)
    }

    /**
     * Element serializers in index order; index 17 is the only nullable one, matching the Boolean?
     * field, and every entry's type must match what serialize and deserialize use at that index.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val booleanSerializer = BooleanSerializer
        val nullableBooleanSerializer = booleanSerializer.nullable
        val stringSerializer = StringSerializer
        return arrayOf(
            booleanSerializer,
            booleanSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            booleanSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            booleanSerializer,
            booleanSerializer,
            booleanSerializer,
            booleanSerializer,
            booleanSerializer,
            booleanSerializer,
            booleanSerializer,
            booleanSerializer,
            nullableBooleanSerializer,
            booleanSerializer
        )
    }
}
