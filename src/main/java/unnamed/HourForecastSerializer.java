/*
 * Writes and reads an HourForecast as a 13-element structure whose element indices 0–12 are fixed
 * by the descriptor built in the static block. serialize takes every field off the object, opens a
 * structure encoder, writes each element by index and closes it. deserialize loops over element
 * indices from the decoder, fills matching locals and records in a bitmask which ones arrived
 * before building the object. childSerializers lists the per-element serializers in the same index
 * order, and every element is nullable throughout. Condition is the only element whose serializer
 * comes from the lazily resolved HourForecast.serializers table, at slot 10.
 */
package unnamed;

import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.AirQuality;
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition;
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.HourForecast;

public final class HourForecastSerializer implements KSerializerInterface {
    /**
     * Single shared instance, declared before the static block so it already exists when the block
     * passes it to the descriptor.
     */
    public static final HourForecastSerializer INSTANCE = new HourForecastSerializer();
    /**
     * Set once in the static block and shared by serialize, deserialize and getDescriptor.
     */
    private static final SerialDescriptor descriptor;

    @Override
    public final void serialize(StructureEncoder encoder, Object value) {
        // The cast throws ClassCastException for anything but an HourForecast, and the getClass
        // call below throws NullPointerException on a null value before any output is started.
        HourForecast self = (HourForecast) value;
        self.getClass();
        Long timestampBegin = self.timestampBegin;
        Long timestampEnd = self.timestampEnd;
        Float temperature = self.temp;
        Float temperatureFeelsLike = self.tempFeelsLike;
        AirQuality airQuality = self.airQuality;
        Integer uvIndex = self.uvIndex;
        Float humidity = self.humidity;
        Float pressure = self.pressure;
        Float windSpeed = self.windSpeed;
        Float windDirection = self.windDirection;
        Condition condition = self.condition;
        Float temperatureDewPoint = self.temperatureDewPoint;
        Float visibility = self.visibility;
        // Local copy of the static descriptor; the same object is passed to beginStructure, every
        // element call and endStructure.
        SerialDescriptor descriptor = HourForecastSerializer.descriptor;
        StructureEncoder compositeEncoder = encoder.beginStructure(descriptor);
        LazyValue[] serializers = HourForecast.serializers;
        // An element is written only when the encoder asks for defaults or the value is non-null,
        // so with defaults off a forecast with only temperature set emits just element 2. Indices
        // here must match the addElement order in the static block.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor) || timestampBegin != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, LongSerializer.INSTANCE, timestampBegin);
        }

        if (compositeEncoder.shouldEncodeElementDefault(descriptor) || timestampEnd != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 1, LongSerializer.INSTANCE, timestampEnd);
        }

        if (compositeEncoder.shouldEncodeElementDefault(descriptor) || temperature != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 2, FloatSerializer.INSTANCE, temperature);
        }

        if (compositeEncoder.shouldEncodeElementDefault(descriptor) || temperatureFeelsLike != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 3, FloatSerializer.INSTANCE, temperatureFeelsLike);
        }

        if (compositeEncoder.shouldEncodeElementDefault(descriptor) || airQuality != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 4, AirQualitySerializer.INSTANCE, airQuality);
        }

        if (compositeEncoder.shouldEncodeElementDefault(descriptor) || uvIndex != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 5, IntSerializer.INSTANCE, uvIndex);
        }

        if (compositeEncoder.shouldEncodeElementDefault(descriptor) || humidity != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 6, FloatSerializer.INSTANCE, humidity);
        }

        if (compositeEncoder.shouldEncodeElementDefault(descriptor) || pressure != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 7, FloatSerializer.INSTANCE, pressure);
        }

        if (compositeEncoder.shouldEncodeElementDefault(descriptor) || windSpeed != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 8, FloatSerializer.INSTANCE, windSpeed);
        }

        if (compositeEncoder.shouldEncodeElementDefault(descriptor) || windDirection != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 9, FloatSerializer.INSTANCE, windDirection);
        }

        if (compositeEncoder.shouldEncodeElementDefault(descriptor) || condition != null) {
            // Condition's serializer is resolved from slot 10 of HourForecast.serializers each
            // time, the same slot that deserialize and childSerializers read.
            compositeEncoder.encodeNullableSerializableElement(descriptor, 10, (KSerializerType) serializers[10].getValue(), condition);
        }

        if (compositeEncoder.shouldEncodeElementDefault(descriptor) || temperatureDewPoint != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 11, FloatSerializer.INSTANCE, temperatureDewPoint);
        }

        if (compositeEncoder.shouldEncodeElementDefault(descriptor) || visibility != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 12, FloatSerializer.INSTANCE, visibility);
        }

        // Closes the structure opened above; without it the encoder would be left inside the
        // HourForecast object.
        compositeEncoder.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDesc = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDesc);
        // Only slot 10 is read from this table, for the condition element.
        LazyValue[] serializers = HourForecast.serializers;
        // Every element starts as null, which is what the constructor receives for any element
        // absent from the input.
        Long timestampBegin = null;
        Long timestampEnd = null;
        Float temperature = null;
        Float temperatureFeelsLike = null;
        AirQuality airQuality = null;
        Integer uvIndex = null;
        Float humidity = null;
        Float pressure = null;
        Float windSpeed = null;
        Float windDirection = null;
        Condition condition = null;
        Float temperatureDewPoint = null;
        Float visibility = null;
        // One bit per element index, set as each element is read: index 5 sets 0x20, so input
        // holding only temperature and condition yields 4 | 0x400 = 0x404. The constructor
        // receives it alongside the values.
        int bits = 0;
        boolean shouldContinue = true;

        while (shouldContinue) {
            // The decoder chooses the order, so elements may come in any order; each case passes
            // the current value back as the previous one.
            int index = compositeDecoder.decodeElementIndex(serialDesc);
            switch (index) {
                // Minus one means the decoder has no more elements, ending the loop.
                case -1:
                    shouldContinue = false;
                    break;
                case 0:
                    timestampBegin = (Long) compositeDecoder.decodeNullableSerializableElement(serialDesc, 0, LongSerializer.INSTANCE, timestampBegin);
                    bits |= 1;
                    break;
                case 1:
                    timestampEnd = (Long) compositeDecoder.decodeNullableSerializableElement(serialDesc, 1, LongSerializer.INSTANCE, timestampEnd);
                    bits |= 2;
                    break;
                case 2:
                    temperature = (Float) compositeDecoder.decodeNullableSerializableElement(serialDesc, 2, FloatSerializer.INSTANCE, temperature);
                    bits |= 4;
                    break;
                case 3:
                    temperatureFeelsLike = (Float) compositeDecoder.decodeNullableSerializableElement(serialDesc, 3, FloatSerializer.INSTANCE, temperatureFeelsLike);
                    bits |= 8;
                    break;
                case 4:
                    airQuality = (AirQuality) compositeDecoder.decodeNullableSerializableElement(serialDesc, 4, AirQualitySerializer.INSTANCE, airQuality);
                    bits |= 0x10;
                    break;
                case 5:
                    uvIndex = (Integer) compositeDecoder.decodeNullableSerializableElement(serialDesc, 5, IntSerializer.INSTANCE, uvIndex);
                    bits |= 0x20;
                    break;
                case 6:
                    humidity = (Float) compositeDecoder.decodeNullableSerializableElement(serialDesc, 6, FloatSerializer.INSTANCE, humidity);
                    bits |= 0x40;
                    break;
                case 7:
                    pressure = (Float) compositeDecoder.decodeNullableSerializableElement(serialDesc, 7, FloatSerializer.INSTANCE, pressure);
                    bits |= 0x80;
                    break;
                case 8:
                    windSpeed = (Float) compositeDecoder.decodeNullableSerializableElement(serialDesc, 8, FloatSerializer.INSTANCE, windSpeed);
                    bits |= 0x100;
                    break;
                case 9:
                    windDirection = (Float) compositeDecoder.decodeNullableSerializableElement(serialDesc, 9, FloatSerializer.INSTANCE, windDirection);
                    bits |= 0x200;
                    break;
                case 10:
                    condition = (Condition) compositeDecoder.decodeNullableSerializableElement(serialDesc, 10, (KSerializerType) serializers[10].getValue(), condition);
                    bits |= 0x400;
                    break;
                case 11:
                    temperatureDewPoint = (Float) compositeDecoder.decodeNullableSerializableElement(serialDesc, 11, FloatSerializer.INSTANCE, temperatureDewPoint);
                    bits |= 0x800;
                    break;
                case 12:
                    visibility = (Float) compositeDecoder.decodeNullableSerializableElement(serialDesc, 12, FloatSerializer.INSTANCE, visibility);
                    bits |= 0x1000;
                    break;
                // Any other index is handed to Errors.unknownFieldIndex, and no HourForecast is
                // built on this path.
                default:
                    Errors.unknownFieldIndex(index);
                    return null;
            }
        }

        // Must follow the loop so the decoder leaves the object before the result is returned.
        compositeDecoder.endStructure(serialDesc);
        // Arguments are the mask first, then the values in element index order 0 to 12.
        return new HourForecast(
                bits,
                timestampBegin,
                timestampEnd,
                temperature,
                temperatureFeelsLike,
                airQuality,
                uvIndex,
                humidity,
                pressure,
                windSpeed,
                windDirection,
                condition,
                temperatureDewPoint,
                visibility
        );
    }

    @Override
    public final KSerializerType[] childSerializers() {
        // Slot 10 of this table supplies the condition serializer, matching the one serialize and
        // deserialize use.
        LazyValue[] serializers = HourForecast.serializers;
        LongSerializer longSerializer = LongSerializer.INSTANCE;
        FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
        // Array position equals element index, so entries must stay in the static block's order;
        // each is wrapped as nullable because every element may be null.
        return new KSerializerType[]{
                BuiltinSerializers.nullable(longSerializer),
                BuiltinSerializers.nullable(longSerializer),
                BuiltinSerializers.nullable(floatSerializer),
                BuiltinSerializers.nullable(floatSerializer),
                BuiltinSerializers.nullable(AirQualitySerializer.INSTANCE),
                BuiltinSerializers.nullable(IntSerializer.INSTANCE),
                BuiltinSerializers.nullable(floatSerializer),
                BuiltinSerializers.nullable(floatSerializer),
                BuiltinSerializers.nullable(floatSerializer),
                BuiltinSerializers.nullable(floatSerializer),
                BuiltinSerializers.nullable((KSerializerType) serializers[10].getValue()),
                BuiltinSerializers.nullable(floatSerializer),
                BuiltinSerializers.nullable(floatSerializer)
        };
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Serial name is the fully qualified model class name, with 13 elements registered below.
        PluginSerialDescriptor pluginDescriptor = new PluginSerialDescriptor(
                "com.cysalix.weather.rainbow.ai.data.network.rest.model.response.HourForecast",
                INSTANCE,
                13
        );
        // Registration order defines the indices 0–12 used by serialize and deserialize, and these
        // strings are the serialized names, so the temp and tempFeelsLike fields appear as
        // temperature and temperatureFeelsLike. Each element is added with the flag true.
        pluginDescriptor.addElement("timestampBegin", true);
        pluginDescriptor.addElement("timestampEnd", true);
        pluginDescriptor.addElement("temperature", true);
        pluginDescriptor.addElement("temperatureFeelsLike", true);
        pluginDescriptor.addElement("airQuality", true);
        pluginDescriptor.addElement("uvIndex", true);
        pluginDescriptor.addElement("humidity", true);
        pluginDescriptor.addElement("pressure", true);
        pluginDescriptor.addElement("windSpeed", true);
        pluginDescriptor.addElement("windDirection", true);
        pluginDescriptor.addElement("condition", true);
        pluginDescriptor.addElement("temperatureDewPoint", true);
        pluginDescriptor.addElement("visibility", true);
        // Published only after all 13 elements are added.
        descriptor = pluginDescriptor;
    }
}
