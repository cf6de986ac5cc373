/*
 * Serializes kotlin Short values through a shared instance whose descriptor is a primitive named
 * "kotlin.Short" of kind SHORT.
 */
package unnamed;

public final class ShortSerializer implements KSerializerType {
    public static final ShortSerializer INSTANCE = new ShortSerializer();
    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Short", ValueKind.SHORT);

    @Override // unnamed.KSerializerType
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override // unnamed.KSerializerType
    public final Object deserialize(Decoder decoder) {
        return decoder.decodeShort();
    }

    @Override // unnamed.KSerializerType
    public final void serialize(Encoder encoder, Object obj) {
        // Any Number is accepted and narrowed by shortValue, so 70000 is written as 4464; a value
        // that is not a Number throws ClassCastException.
        encoder.encodeShort(((Number) obj).shortValue());
    }
}
