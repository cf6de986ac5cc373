/*
 * Lets a serializer handle null. write emits encodeNull for a null entity and otherwise hands the
 * value to the delegate. read asks the decoder whether a non-null value follows before decoding
 * through the delegate. The descriptor is wrapped once at construction.
 */
package unnamed

/**
 * Decorator that writes and reads null values around [delegate] and wraps its descriptor.
 */
public class NullSafeAdapter(@JvmField val delegate: KSerializerType) : KSerializerType {
    @JvmField
    val descriptor = NullableDescriptor(delegate.getDescriptor())

    override fun write(encoder: ValueEncoder, entity: Any?) {
        entity?.let {
            encoder.encodeValue(delegate, it)
        } ?: encoder.encodeNull()
    }

    override fun read(decoder: ValueDecoder): Any? = when (decoder.hasNonNullValue()) {
        true -> decoder.decodeValue(delegate)
        false -> null
    }

    override fun getDescriptor(): ValueDescriptor = descriptor

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            // Requires exactly the same class, not a subclass. Two adapters are equal when their
            // delegates are, which matches hashCode.
            !(other != null && NullSafeAdapter::class.java == other.javaClass) -> false
            delegate != (other as NullSafeAdapter).delegate -> false
            else -> true
        }
    }

    override fun hashCode(): Int = delegate.hashCode()
}
