/*
 * Converts WeatherData to and from a structured encoder using one 14-element descriptor built at
 * class load. serialize writes elements 0 to 13 in a fixed order. deserialize reads elements in
 * whatever order decodeElementIndex reports until it returns -1, records each seen index as a bit
 * in a mask, and passes the mask and values to the WeatherData constructor. childSerializers lists
 * each element's serializer by the same index. Each field's index must agree across the
 * descriptor, both directions and childSerializers, or values land in the wrong field.
 */
package unnamed;

/**
 * Serializer for WidgetData
 */
public final class WidgetDataSerializer implements KSerializerInterface {

    /**
     * Shared by every method; element i here is element i in every encode and decode call.
     */
    private static final TypeDescriptor descriptor;

    /**
     * Must be initialised above the static block, which passes INSTANCE to the descriptor; moving
     * it below would hand the descriptor null.
     */
    public static final WidgetDataSerializer INSTANCE = new WidgetDataSerializer();

    /**
     * Serialize this value into the given encoder.
     */
    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        // Any other value type fails here with ClassCastException.
        WeatherData value2 = (WeatherData) value;
        TypeDescriptor desc = descriptor;
        // Every element write goes to the returned encoder, which endStructure then closes.
        ValueEncoder output = encoder.beginStructure(desc);

        output.encodeStringElement(desc, 0, value2.location);
        DoubleValueSerializer doubleSerializer = DoubleValueSerializer.INSTANCE;
        // lon and lat are the only nullable elements, written through the double serializer so a
        // null value is allowed.
        output.encodeNullableElement(desc,1,doubleSerializer, value2.lon);
        output.encodeNullableElement(desc,2,doubleSerializer, value2.lat);
        output.encodeIntElement(desc, 3, value2.conditionIcon);
        output.encodeStringElement(desc,4,value2.degrees);
        output.encodeStringElement(desc,5,value2.conditionStr);
        output.encodeStringElement(desc,6,value2.feelsLike);
        output.encodeStringElement(desc,7,value2.feels);
        output.encodeStringElement(desc,8,value2.prediction);
        output.encodeStringElement(desc,9,value2.predictionFull);
        output.encodeStringElement(desc,10,value2.lastRefresh);
        output.encodeStringElement(desc,11,value2.colorScheme);
        output.encodeLongElement(desc,12,value2.snapshotTimestamp);
        output.encodeBooleanElement(desc,13,value2.showLoader);
        output.endStructure(desc);
    }

    /**
     * Deserialize data from the given decoder and return the deserialized object.
     */
    @Override
    public final Object deserialize(ValueDecoder decoder) {
        TypeDescriptor desc = descriptor;
        StructureDecoder compDecoder = decoder.beginStructure(desc);
        // Elements absent from the input keep these starting values: null for objects, 0 for
        // numbers, false for showLoader.
        String location = null;
        Double lon = null;
        Double lat = null;
        // Bit i is set when element i is read. Example: input holding only location and showLoader
        // gives 0b1 | 0b10000000000000 = 8193.
        int seenMask = 0;
        String degrees = null;
        String conditionStr = null;
        String feelsLike = null;
        String feels = null;
        String prediction = null;
        String predictionFull = null;
        String lastRefresh = null;
        String colorScheme = null;
        long snapshotTimestamp = 0L;
        boolean showLoader = false;
        // Non-zero keeps the loop going; only index -1 clears it.
        int readThisObject = 1;
        int conditionIcon = 0;

        while (readThisObject!=0) {
            // Indices may arrive in any order; each case stores its value and marks its bit.
            int index = compDecoder.decodeElementIndex(desc);
            switch (index) {
                case -1:
                    readThisObject = 0;
                    break;
                case 0:
                    location = compDecoder.decodeStringElement(desc, 0);
                    seenMask |= 0b1;
                    break;
                case 1:
                    // The value read so far is passed as the previous value for this nullable
                    // element.
                    lon = (Double)compDecoder.decodeNullableElement(desc,1,DoubleValueSerializer.INSTANCE, lon);
                    seenMask |= 0b10;
                    break;
                case 2:
                    lat = (Double)compDecoder.decodeNullableElement(desc,2,DoubleValueSerializer.INSTANCE, lat);
                    seenMask |= 0b100;
                    break;
                case 3:
                    conditionIcon = compDecoder.decodeIntElement(desc, 3);
                    seenMask |= 0b1000;
                    break;
                case 4:
                    degrees = compDecoder.decodeStringElement(desc, 4);
                    seenMask |= 0b10000;
                    break;
                case 5:
                    conditionStr = compDecoder.decodeStringElement(desc, 5);
                    seenMask |= 0b100000;
                    break;
                case 6:
                    feelsLike = compDecoder.decodeStringElement(desc, 6);
                    seenMask |= 0b1000000;
                    break;
                case 7:
                    feels = compDecoder.decodeStringElement(desc, 7);
                    seenMask |= 0b10000000;
                    break;
                case 8:
                    prediction = compDecoder.decodeStringElement(desc, 8);
                    seenMask |= 0b100000000;
                    break;
                case 9:
                    predictionFull = compDecoder.decodeStringElement(desc, 9);
                    seenMask |= 0b1000000000;
                    break;
                case 10:
                    lastRefresh = compDecoder.decodeStringElement(desc, 10);
                    seenMask |= 0b10000000000;
                    break;
                case 11:
                    colorScheme = compDecoder.decodeStringElement(desc, 11);
                    seenMask |= 0b100000000000;
                    break;
                case 12:
                    snapshotTimestamp = compDecoder.decodeLongElement(desc, 12);
                    seenMask |= 0b1000000000000;
                    break;
                case 13:
                    showLoader = compDecoder.decodeBooleanElement(desc, 13);
                    seenMask |= 0b10000000000000;
                    break;
                default:
                    // Any index outside -1 to 13 is reported to SerializationErrors.unknownIndex;
                    // if that call returns, deserialize returns null without calling endStructure.
                    SerializationErrors.unknownIndex(index);
                    return null;
            }
        }
        // Reached only after index -1 ends the loop.
        compDecoder.endStructure(desc);

        return new WeatherData(seenMask,location, lon, lat, conditionIcon, degrees, conditionStr, feelsLike, feels, prediction, predictionFull, lastRefresh, colorScheme, snapshotTimestamp, showLoader);
    }

    /**
     * Method for defining children descriptors
     */
    @Override
    public final KSerializerType[] childSerializers() {
        DoubleValueSerializer doubleSerializer = DoubleValueSerializer.INSTANCE;
        // Elements 1 and 2 get nullable wrappers so null doubles can be decoded; the string
        // serializer is reused for elements 0 and 4 through 11.
        KSerializerType lonSerializer = SerializerUtils.nullable(doubleSerializer);
        KSerializerType latSerializer = SerializerUtils.nullable(doubleSerializer);
        StringValueSerializer stringSerializer = StringValueSerializer.INSTANCE;
        // Array order is element order: 14 entries, matching the descriptor count.
        return (new KSerializerType[]{stringSerializer, lonSerializer, latSerializer, IntValueSerializer.INSTANCE, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, LongValueSerializer.INSTANCE, BooleanValueSerializer.INSTANCE});
    }

    /**
     * Descriptor of the serializable object.
     */
    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // The element count 14 must equal the number of addElement calls below, and their order
        // fixes each name's index.
        PluginSerialDescriptor serialDescriptor = new PluginSerialDescriptor("com.cysalix.weather.rainbow.ai.presentation.widget.AbstractWidgetProvider.Data", INSTANCE, 14);
        serialDescriptor.addElement("location", false);
        serialDescriptor.addElement("lon", false);
        serialDescriptor.addElement("lat", false);
        serialDescriptor.addElement("conditionIcon", false);
        serialDescriptor.addElement("degrees", false);
        serialDescriptor.addElement("conditionStr", false);
        serialDescriptor.addElement("feelsLike", false);
        serialDescriptor.addElement("feels", false);
        serialDescriptor.addElement("prediction", false);
        serialDescriptor.addElement("predictionFull", false);
        serialDescriptor.addElement("lastRefresh", false);
        serialDescriptor.addElement("colorScheme", false);
        serialDescriptor.addElement("snapshotTimestamp", false);
        serialDescriptor.addElement("showLoader", false);
        descriptor = serialDescriptor;
    }
}
