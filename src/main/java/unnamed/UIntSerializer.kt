/*
 * Encodes an UnsignedInt as an inline kotlin.UInt wrapper around its int data and decodes it back
 * the same way, with both directions sharing one inline descriptor built over the int serializer.
 */
package unnamed

object UIntSerializer : KSerializerType<UnsignedInt> {
    @JvmField
    val typeDescriptor: InlineTypeDescriptor = InlineDescriptors.create(IntValueSerializer.instance, "kotlin.UInt")

    override fun serialize(encoder: ValueEncoder, value: UnsignedInt) {
        val data = value.data
        encoder.encodeInline(typeDescriptor).encodeInt(data)
    }

    override fun deserialize(decoder: ValueDecoder): UnsignedInt {
        val data = decoder.decodeInline(typeDescriptor).decodeInt()
        return UnsignedInt(data)
    }

    override val descriptor: TypeDescriptor
        get() = typeDescriptor
}
