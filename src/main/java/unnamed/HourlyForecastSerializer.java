/*
 * Serializes HourlyForecast as a structure with one optional element, hours, at index 0, encoded
 * with the serializer held lazily in HourlyForecast.serializers[0]. Writing and reading share the
 * static descriptor, and childSerializers wraps that element serializer as nullable because hours
 * may be null.
 */
package unnamed;

import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.HourlyForecast;

import java.util.List;

public final class HourlyForecastSerializer implements KSerializerInterface {
    public static final HourlyForecastSerializer INSTANCE = new HourlyForecastSerializer();

    private static final SerialDescriptor descriptor;

    static {
        PluginSerialDescriptor pluginDescriptor = new PluginSerialDescriptor(
                "com.cysalix.weather.rainbow.ai.data.network.rest.model.response.HourlyForecast",
                INSTANCE,
                1);
        // The true flag marks hours optional, so input without it still decodes.
        pluginDescriptor.addElement("hours", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public final void write(Encoder encoder, Object value) {
        HourlyForecast hf = (HourlyForecast) value;
        hf.getClass();
        List hours = hf.hours;
        SerialDescriptor descriptor1 = descriptor;
        Encoder composite = encoder.beginStructure(descriptor1);
        LazyValue[] serializers = HourlyForecast.serializers;
        // hours is skipped when null unless the encoder asks to encode default values.
        if (composite.shouldEncodeElementDefault(descriptor1) || hours != null) {
            composite.encodeSerializableElement(descriptor1, 0, (KSerializerType) serializers[0].getValue(), hours);
        }
        composite.endStructure(descriptor1);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor1 = descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor1);
        LazyValue[] serializers = HourlyForecast.serializers;
        int bitMask = 0;
        List hours = null;
        boolean loop = true;

        // Reads element indices until -1 ends the structure; index 0 decodes hours and sets bit 0
        // of the mask, and any other index is rejected as unknown. Input without hours leaves
        // hours null and the mask 0, which the constructor receives as is.
        while (loop) {
            int element = composite.decodeElementIndex(descriptor1);
            if (element != -1) {
                if (element == 0) {
                    hours = (List) composite.decodeSerializableElement(
                            descriptor1, 0, (KSerializerType) serializers[0].getValue(), hours);
                    bitMask = 1;
                } else {
                    Errors.throwUnknownIndex(element);
                    return null;
                }
            } else {
                loop = false;
            }
        }

        composite.endStructure(descriptor1);
        return new HourlyForecast(hours, bitMask);
    }

    @Override
    public final KSerializerType[] childSerializers() {
        return new KSerializerType[]{BuiltinSerializers.nullable((KSerializerType) HourlyForecast.serializers[0].getValue())};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
