/*
 * Encodes and decodes LastLocation as a structure of sixteen named elements whose indices 0 to 15
 * are fixed by the descriptor built at class load. serialize writes every element in index order.
 * deserialize reads elements in whatever order the decoder reports them and records each one it
 * sees in a bitmask handed to the LastLocation constructor. childSerializers lists the element
 * serializers under the same indices, and slot 12 in every method comes from LastLocation's lazy
 * child serializers.
 */
package unnamed;

import java.util.List;

// Maps a `LastLocation` to its flat JSON object shape.
public final class LastLocationSerializer implements KSerializerInterface {
    /**
     * Shared instance; the descriptor built below refers back to it.
     */
    public static final LastLocationSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        LastLocationSerializer serializer = new LastLocationSerializer();
        INSTANCE = serializer;

        // The 16 passed here must match the number of addElement calls. Each call's position
        // becomes that element's index in serialize, deserialize and childSerializers, so moving a
        // line here without the others would send values to the wrong fields.
        PluginSerialDescriptor serialDescriptor = new PluginSerialDescriptor("com.cysalix.weather.rainbow.ai.data.network.rest.model.request.LastLocation", serializer, 16);
        // Every element is added with false as the second argument; this block treats none of them
        // differently.
        serialDescriptor.addElement("additionalData", false);
        serialDescriptor.addElement("allowBackgroundLocation", false);
        serialDescriptor.addElement("apiVersion", false);
        serialDescriptor.addElement("appVersion", false);
        serialDescriptor.addElement("cloudMessagingToken", false);
        serialDescriptor.addElement("isPaying", false);
        serialDescriptor.addElement("latitude", false);
        serialDescriptor.addElement("locale", false);
        serialDescriptor.addElement("longitude", false);
        serialDescriptor.addElement("notificationSettings", false);
        serialDescriptor.addElement("os", false);
        serialDescriptor.addElement("paymentId", false);
        serialDescriptor.addElement("segments", false);
        serialDescriptor.addElement("timezone", false);
        serialDescriptor.addElement("userCreatedTime", false);
        serialDescriptor.addElement("userId", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        LastLocation instance = (LastLocation) value;
        // getClass throws NullPointerException for a null value, before anything is written.
        instance.getClass();
        SerialDescriptor desc = descriptor;
        Encoder dOutput = encoder.beginStructure(desc);
        LazyValue[] arr = LastLocation.childSerializers;
        dOutput.encodeSerializableElement(desc, 0, AdditionalDataSerializer.INSTANCE, instance.additionalData);
        dOutput.encodeBooleanElement(desc, 1, instance.allowBackgroundLocation);
        dOutput.encodeIntElement(desc, 2, instance.apiVersion);
        dOutput.encodeStringElement(desc, 3, instance.appVersion);
        dOutput.encodeStringElement(desc, 4, instance.cloudMessagingToken);
        dOutput.encodeBooleanElement(desc, 5, instance.isPaying);
        dOutput.encodeDoubleElement(desc, 6, instance.latitude);
        dOutput.encodeStringElement(desc, 7, instance.locale);
        dOutput.encodeDoubleElement(desc, 8, instance.longitude);
        dOutput.encodeSerializableElement(desc, 9, NotificationSettingsSerializer.INSTANCE, instance.notificationSettings);
        dOutput.encodeStringElement(desc, 10, instance.os);
        // paymentId (11) and userCreatedTime (14) are the only elements written through nullable
        // calls, so only they may be null; the string and primitive elements are written directly.
        dOutput.encodeNullableSerializableElement(desc, 11, StringSerializer.INSTANCE, instance.paymentId);
        // The serializer for the segments list is taken from slot 12 of
        // LastLocation.childSerializers and resolved through getValue on each call.
        dOutput.encodeSerializableElement(desc, 12, (KSerializerType) arr[12].getValue(), instance.segments);
        dOutput.encodeStringElement(desc, 13, instance.timezone);
        dOutput.encodeNullableSerializableElement(desc, 14, LongSerializer.INSTANCE, instance.userCreatedTime);
        dOutput.encodeStringElement(desc, 15, instance.userId);
        dOutput.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder dInput = decoder.beginStructure(desc);
        LazyValue[] arr = LastLocation.childSerializers;
        AdditionalData additionalData = null;
        boolean allowBackgroundLocation = false;
        int apiVersion = 0;
        String appVersion = null;
        String cloudMessagingToken = null;
        boolean isPaying = false;
        double latitude = 0.0;
        String locale = null;
        double longitude = 0.0;
        NotificationSettings notificationSettings = null;
        String os = null;
        String paymentId = null;
        List segments = null;
        String timezone = null;
        Long userCreatedTime = null;
        String userId = null;
        // Bit i is set once element i has been read; for example, input holding only latitude and
        // longitude gives (1 << 6) | (1 << 8) = 320. Elements that are never read keep the
        // defaults declared above (null, false, 0, 0.0).
        int bitmask = 0;
        boolean cursorValue = true;

        while (cursorValue) {
            // -1 stops the loop; indices 0 to 15 can arrive in any order, and a repeated index
            // overwrites the earlier value.
            int element = dInput.decodeElementIndex(desc);

            switch (element) {
                case -1:
                    cursorValue = false;
                    break;
                case 0:
                    // The value decoded so far is passed back in as the previous value, so a
                    // repeated key hands the earlier result to the decoder.
                    additionalData = (AdditionalData) dInput.decodeSerializableElement(desc, 0, AdditionalDataSerializer.INSTANCE, additionalData);
                    bitmask |= 1;
                    break;
                case 1:
                    allowBackgroundLocation = dInput.decodeBooleanElement(desc, 1);
                    bitmask |= 1 << 1;
                    break;
                case 2:
                    apiVersion = dInput.decodeIntElement(desc, 2);
                    bitmask |= 1 << 2;
                    break;
                case 3:
                    appVersion = dInput.decodeStringElement(desc, 3);
                    bitmask |= 1 << 3;
                    break;
                case 4:
                    cloudMessagingToken = dInput.decodeStringElement(desc, 4);
                    bitmask |= 1 << 4;
                    break;
                case 5:
                    isPaying = dInput.decodeBooleanElement(desc, 5);
                    bitmask |= 1 << 5;
                    break;
                case 6:
                    latitude = dInput.decodeDoubleElement(desc, 6);
                    bitmask |= 1 << 6;
                    break;
                case 7:
                    locale = dInput.decodeStringElement(desc, 7);
                    bitmask |= 1 << 7;
                    break;
                case 8:
                    longitude = dInput.decodeDoubleElement(desc, 8);
                    bitmask |= 1 << 8;
                    break;
                case 9:
                    notificationSettings = (NotificationSettings) dInput.decodeSerializableElement(desc, 9, NotificationSettingsSerializer.INSTANCE, notificationSettings);
                    bitmask |= 1 << 9;
                    break;
                case 10:
                    os = dInput.decodeStringElement(desc, 10);
                    bitmask |= 1 << 10;
                    break;
                case 11:
                    paymentId = (String) dInput.decodeNullableSerializableElement(desc, 11, StringSerializer.INSTANCE, paymentId);
                    bitmask |= 1 << 11;
                    break;
                case 12:
                    segments = (List) dInput.decodeSerializableElement(desc, 12, (KSerializerType) arr[12].getValue(), segments);
                    bitmask |= 1 << 12;
                    break;
                case 13:
                    timezone = dInput.decodeStringElement(desc, 13);
                    bitmask |= 1 << 13;
                    break;
                case 14:
                    userCreatedTime = (Long) dInput.decodeNullableSerializableElement(desc, 14, LongSerializer.INSTANCE, userCreatedTime);
                    bitmask |= 1 << 14;
                    break;
                case 15:
                    userId = dInput.decodeStringElement(desc, 15);
                    bitmask |= 1 << 15;
                    break;
                default:
                    // Any index outside 0 to 15 goes to Check.throwUnknownIndex, and null is
                    // returned if that call comes back.
                    Check.throwUnknownIndex(element);
                    return null;
            }
        }

        // endStructure runs only after the decoder reports -1, and it closes the structure opened
        // by beginStructure.
        dInput.endStructure(desc);

        // The bitmask goes first, so the constructor receives which elements were present along
        // with their values.
        return new LastLocation(bitmask, additionalData, allowBackgroundLocation, apiVersion, appVersion, cloudMessagingToken, isPaying, latitude, locale, longitude, notificationSettings, os, paymentId, segments, timezone, userCreatedTime, userId);
    }

    @Override
    public final KSerializerType[] childSerializers() {
        LazyValue[] lazySerializers = LastLocation.childSerializers;
        // Slot order must match the descriptor indices; a single StringSerializer instance fills
        // every string slot.
        KSerializerType[] serializers = new KSerializerType[16];
        serializers[0] = AdditionalDataSerializer.INSTANCE;
        serializers[1] = BooleanSerializer.INSTANCE;
        serializers[2] = IntSerializer.INSTANCE;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        serializers[3] = stringSerializer;
        serializers[4] = stringSerializer;
        serializers[5] = BooleanSerializer.INSTANCE;
        serializers[6] = DoubleSerializer.INSTANCE;
        serializers[7] = stringSerializer;
        serializers[8] = DoubleSerializer.INSTANCE;
        serializers[9] = NotificationSettingsSerializer.INSTANCE;
        serializers[10] = stringSerializer;
        // Slots 11 and 14 are wrapped by BuiltinSerializers.nullable, matching the nullable calls
        // used for paymentId and userCreatedTime in serialize and deserialize.
        serializers[11] = BuiltinSerializers.nullable(stringSerializer);
        serializers[12] = (KSerializerType) lazySerializers[12].getValue();
        serializers[13] = stringSerializer;
        serializers[14] = BuiltinSerializers.nullable(LongSerializer.INSTANCE);
        serializers[15] = stringSerializer;
        return serializers;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
