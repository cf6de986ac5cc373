/*
 * Reads and writes a DayForecast as a structure of thirteen nullable, optional elements. The
 * static descriptor fixes each element's name and index. deserialize, serialize and
 * childSerializers all use that index order, and the DayForecast constructor takes its values in
 * the same order. Decoding records which elements arrived in a bitmask that is passed to the
 * constructor. Encoding skips null elements unless the encoder asks for defaults. The Condition
 * and MoonPhase serializers come from DayForecast.serializers at indexes 4 and 12.
 */
package unnamed;

import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition;
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.DayForecast;

public final class DayForecastSerializer implements KSerializerInterface {
    /**
     * Single shared instance; the descriptor built below refers back to it.
     */
    public static final DayForecastSerializer INSTANCE = new DayForecastSerializer();
    /**
     * Built once in the static block; getDescriptor returns this same object on every call.
     */
    private static final SerialDescriptor descriptor;

    static {
        // The qualified name identifies the structure and 13 is the element count. Adding an
        // element means changing this count, the index switches, childSerializers and the
        // constructor call together.
        PluginSerialDescriptor plugin$default = new PluginSerialDescriptor("com.cysalix.weather.rainbow.ai.data.network.rest.model.response.DayForecast", INSTANCE, 13);
        // The true flag marks each element optional, so input may leave any of them out.
        plugin$default.addElement("timestampBegin", true);
        plugin$default.addElement("timestampEnd", true);
        plugin$default.addElement("temperatureMin", true);
        plugin$default.addElement("temperatureMax", true);
        plugin$default.addElement("condition", true);
        plugin$default.addElement("maxUvIndex", true);
        plugin$default.addElement("timestampSunrise", true);
        plugin$default.addElement("timestampSunset", true);
        plugin$default.addElement("timestampSolarNoon", true);
        plugin$default.addElement("timestampSolarMidnight", true);
        plugin$default.addElement("timestampMoonset", true);
        plugin$default.addElement("timestampMoonrise", true);
        plugin$default.addElement("moonPhase", true);
        descriptor = plugin$default;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        int i2;
        // Every decode call below goes through this composite decoder, which is closed with
        // endStructure once the loop finishes.
        CompositeDecoder beginStructure = decoder.beginStructure(getDescriptor());
        KSerializer[] serializerArr = DayForecast.serializers;
        Long l = null;
        Long l2 = null;
        Long l3 = null;
        Long l4 = null;
        // Presence bitmask where element index n sets bit 1 << n, so timestampBegin and condition
        // alone give 1 | 16 = 17.
        int i4 = 0;
        MoonPhase moonPhase = null;
        Long l5 = null;
        Long l6 = null;
        Long l7 = null;
        Long l8 = null;
        Float f = null;
        Float f2 = null;
        Condition condition = null;
        Integer num = null;
        // The loop keeps asking the decoder for the next element index until it reports -1, so
        // elements may arrive in any order.
        boolean z = true;
        while (z) {
            SerialDescriptor descriptor2 = getDescriptor();
            // getDescriptor returns the same static descriptor each time, so every pass works
            // against the same element table.
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
            switch (decodeElementIndex) {
                case -1:
                    z = false;
                    continue;
                case 0:
                    // The value decoded so far is passed back in, so a repeated key hands the
                    // earlier value to the element serializer.
                    l = (Long) beginStructure.decodeNullableSerializableElement(descriptor2, 0, LongSerializer.INSTANCE, l);
                    i2 = 1;
                    break;
                // This case and the next set their bit inside the case, while the others set it
                // after the switch; the mask ends up the same.
                case 1:
                    l2 = (Long) beginStructure.decodeNullableSerializableElement(descriptor2, 1, LongSerializer.INSTANCE, l2);
                    i2 = 2;
                    i4 |= i2;
                    continue;
                case 2:
                    f = (Float) beginStructure.decodeNullableSerializableElement(descriptor2, 2, FloatSerializer.INSTANCE, f);
                    i2 = 4;
                    i4 |= i2;
                    continue;
                case 3:
                    f2 = (Float) beginStructure.decodeNullableSerializableElement(descriptor2, 3, FloatSerializer.INSTANCE, f2);
                    i2 = 8;
                    break;
                case 4:
                    // Condition is decoded with the serializer held at index 4 of
                    // DayForecast.serializers, obtained through getValue.
                    condition = (Condition) beginStructure.decodeNullableSerializableElement(descriptor2, 4, (KSerializerType) serializerArr[4].getValue(), condition);
                    i2 = 16;
                    break;
                case 5:
                    num = (Integer) beginStructure.decodeNullableSerializableElement(descriptor2, 5, IntSerializer.INSTANCE, num);
                    i2 = 32;
                    break;
                case 6:
                    l3 = (Long) beginStructure.decodeNullableSerializableElement(descriptor2, 6, LongSerializer.INSTANCE, l3);
                    i2 = 64;
                    break;
                case 7:
                    l4 = (Long) beginStructure.decodeNullableSerializableElement(descriptor2, 7, LongSerializer.INSTANCE, l4);
                    i2 = 128;
                    break;
                case 8:
                    l5 = (Long) beginStructure.decodeNullableSerializableElement(descriptor2, 8, LongSerializer.INSTANCE, l5);
                    i2 = 256;
                    break;
                case 9:
                    l6 = (Long) beginStructure.decodeNullableSerializableElement(descriptor2, 9, LongSerializer.INSTANCE, l6);
                    i2 = 512;
                    break;
                case 10:
                    l7 = (Long) beginStructure.decodeNullableSerializableElement(descriptor2, 10, LongSerializer.INSTANCE, l7);
                    i2 = 1024;
                    break;
                case 11:
                    l8 = (Long) beginStructure.decodeNullableSerializableElement(descriptor2, 11, LongSerializer.INSTANCE, l8);
                    i2 = 2048;
                    break;
                case 12:
                    // MoonPhase is the last element and sets bit 4096, which is 1 << 12.
                    moonPhase = (MoonPhase) beginStructure.decodeNullableSerializableElement(descriptor2, 12, (KSerializerType) serializerArr[12].getValue(), moonPhase);
                    i2 = 4096;
                    break;
                // For an index outside 0 to 12, Check.unknownIndex is called, and if it returns,
                // deserialize yields null.
                default:
                    Check.unknownIndex(decodeElementIndex);
                    return null;
            }
            i4 |= i2;
        }
        beginStructure.endStructure(getDescriptor());
        // Arguments follow descriptor order; elements that never arrived stay null and have a
        // clear bit in the mask.
        return new DayForecast(i4, l, l2, f, f2, condition, num, l3, l4, l5, l6, l7, l8, moonPhase);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        DayForecast value = (DayForecast) obj;
        // Dereferences value, so a null object fails before anything is written.
        value.getClass();
        // Fields are read into locals in reverse order, but the writes below still go in index
        // order from 0 to 12.
        MoonPhase component13 = value.moonPhase;
        Long component12 = value.timestampMoonrise;
        Long component11 = value.timestampMoonset;
        Long component10 = value.timestampSolarMidnight;
        Long component9 = value.timestampSolarNoon;
        Long component8 = value.timestampSunset;
        Long component7 = value.timestampSunrise;
        Integer component6 = value.maxUvIndex;
        Condition component5 = value.condition;
        Float component4 = value.temperatureMax;
        Float component3 = value.temperatureMin;
        Long component2 = value.timestampEnd;
        Long component1 = value.timestampBegin;

        Encoder beginStructure = encoder.beginStructure(getDescriptor());
        // Needed for the Condition and MoonPhase serializers at indexes 4 and 12.
        KSerializer[] serializerArr = DayForecast.serializers;
        // A null element is written only when shouldEncodeDefault is true; otherwise it is left
        // out, which decoding accepts because every element is optional.
        if (beginStructure.shouldEncodeDefault(getDescriptor()) || component1 != null) {
            beginStructure.encodeNullableSerializableElement(getDescriptor(), 0, LongSerializer.INSTANCE, component1);
        }
        if (beginStructure.shouldEncodeDefault(getDescriptor()) || component2 != null) {
            beginStructure.encodeNullableSerializableElement(getDescriptor(), 1, LongSerializer.INSTANCE, component2);
        }
        if (beginStructure.shouldEncodeDefault(getDescriptor()) || component3 != null) {
            beginStructure.encodeNullableSerializableElement(getDescriptor(), 2, FloatSerializer.INSTANCE, component3);
        }
        if (beginStructure.shouldEncodeDefault(getDescriptor()) || component4 != null) {
            beginStructure.encodeNullableSerializableElement(getDescriptor(), 3, FloatSerializer.INSTANCE, component4);
        }
        if (beginStructure.shouldEncodeDefault(getDescriptor()) || component5 != null) {
            // Uses the same serializer slot as decoding, so both directions agree on how Condition
            // is written.
            beginStructure.encodeNullableSerializableElement(getDescriptor(), 4, (KSerializerType) serializerArr[4].getValue(), component5);
        }
        if (beginStructure.shouldEncodeDefault(getDescriptor()) || component6 != null) {
            beginStructure.encodeNullableSerializableElement(getDescriptor(), 5, IntSerializer.INSTANCE, component6);
        }
        if (beginStructure.shouldEncodeDefault(getDescriptor()) || component7 != null) {
            beginStructure.encodeNullableSerializableElement(getDescriptor(), 6, LongSerializer.INSTANCE, component7);
        }
        if (beginStructure.shouldEncodeDefault(getDescriptor()) || component8 != null) {
            beginStructure.encodeNullableSerializableElement(getDescriptor(), 7, LongSerializer.INSTANCE, component8);
        }
        if (beginStructure.shouldEncodeDefault(getDescriptor()) || component9 != null) {
            beginStructure.encodeNullableSerializableElement(getDescriptor(), 8, LongSerializer.INSTANCE, component9);
        }
        if (beginStructure.shouldEncodeDefault(getDescriptor()) || component10 != null) {
            beginStructure.encodeNullableSerializableElement(getDescriptor(), 9, LongSerializer.INSTANCE, component10);
        }
        if (beginStructure.shouldEncodeDefault(getDescriptor()) || component11 != null) {
            beginStructure.encodeNullableSerializableElement(getDescriptor(), 10, LongSerializer.INSTANCE, component11);
        }
        if (beginStructure.shouldEncodeDefault(getDescriptor()) || component12 != null) {
            beginStructure.encodeNullableSerializableElement(getDescriptor(), 11, LongSerializer.INSTANCE, component12);
        }
        if (beginStructure.shouldEncodeDefault(getDescriptor()) || component13 != null) {
            beginStructure.encodeNullableSerializableElement(getDescriptor(), 12, (KSerializerType) serializerArr[12].getValue(), component13);
        }
        // Ends the structure opened above once all thirteen elements have been considered.
        beginStructure.endStructure(getDescriptor());
    }

    @Override
    public final KSerializerType[] childSerializers() {
        KSerializer[] serializerArr = DayForecast.serializers;
        return new KSerializerType[]{BuiltinSerializers.nullable(LongSerializer.INSTANCE), BuiltinSerializers.nullable(LongSerializer.INSTANCE), BuiltinSerializers.nullable(FloatSerializer.INSTANCE), BuiltinSerializers.nullable(FloatSerializer.INSTANCE), BuiltinSerializers.nullable((KSerializerType) serializerArr[4].getValue()), BuiltinSerializers.nullable(IntSerializer.INSTANCE), BuiltinSerializers.nullable(LongSerializer.INSTANCE), BuiltinSerializers.nullable(LongSerializer.INSTANCE), BuiltinSerializers.nullable(LongSerializer.INSTANCE), BuiltinSerializers.nullable(LongSerializer.INSTANCE), BuiltinSerializers.nullable(LongSerializer.INSTANCE), BuiltinSerializers.nullable(LongSerializer.INSTANCE), BuiltinSerializers.nullable((KSerializerType) serializerArr[12].getValue())};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
