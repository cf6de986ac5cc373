/*
 * ByteArray codec over PrimitiveArrayCodec: decoding appends each byte it reads to a growable
 * ByteArrayBuilder, and encoding writes the first size bytes one element at a time.
 */
package unnamed

class ByteArrayCodec(registeredExtensions: ElementSerializer) :
    PrimitiveArrayCodec<ByteArray, ByteArrayBuilder>(registeredExtensions) {

    override fun sizeOf(array: ByteArray): Int = array.size

    /**
     * The index picks the element in the reader only; the byte goes to builder.position, e.g.
     * position 3 stores into buffer[3] and leaves position 4.
     */
    override fun writeValue(reader: CompositeReader, index: Int, builder: ByteArrayBuilder) {
        val value = reader.readByte(descriptor, index)
        ArrayBuilderBase.ensureDefaultCapacity(builder)
        val buffer = builder.buffer
        val cursor = builder.position
        builder.position = cursor + 1
        buffer[cursor] = value
    }

    /**
     * The builder adopts the given array as its buffer, with position at its end, so later bytes
     * append after the existing ones.
     */
    override fun toBuilder(p1: ByteArray): ByteArrayBuilder {
        val array = p1
        val builder = ByteArrayBuilder()
        builder.buffer = array
        builder.position = array.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun emptyValue(): ByteArray = ByteArray(0)

    /**
     * Each byte is preceded by beginElement with its index, and bytes at or past size are not
     * written.
     */
    override fun writeRepeated(repeatedWriter: CompositeWriter, array: ByteArray, size: Int) {
        for (i in 0 until size) {
            val value = array[i]
            repeatedWriter.beginElement(descriptor, i)
            repeatedWriter.writeByte(value)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ByteArrayCodec(ByteElementSerializer.INSTANCE)
    }
}
