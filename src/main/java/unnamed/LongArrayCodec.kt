/*
 * Encodes and decodes LongArray values one element at a time, collecting decoded values in a
 * growable accumulator.
 */
package unnamed

class LongArrayCodec(serializer: ElementSerializer<Long>) : PrimitiveArrayCodec<LongArray, LongArrayAccumulator, Long>(serializer) {
  /**
   * The accumulator adopts the passed array as its buffer with the position at its end, so decoded
   * elements are appended after the existing ones.
   */
  override fun toBuilder(array: LongArray): LongArrayAccumulator {
    val builder = LongArrayAccumulator()
    builder.buffer = array
    builder.position = array.size
    builder.ensureCapacity(10)
    return builder
  }

  override fun empty(): LongArray {
    return LongArray(0)
  }

  override fun collectionSize(array: LongArray): Int {
    return array.size
  }

  override fun readElement(
    decoder: ElementDecoder,
    index: Int,
    builder: LongArrayAccumulator
  ) {
    val value: Long = decoder.decodeLongElement(descriptor, index)
    // Makes room before each write so that buffer[position] is in range.
    ArrayAccumulator.ensureRoom(builder)
    builder.buffer[builder.position++] = value
  }

  /**
   * Only the first size elements are written, each at its own index.
   */
  override fun writeContent(encoder: ElementEncoder, content: LongArray, size: Int) {
    for (i in 0 until size) {
      val value: Long = content[i]
      encoder.encodeLongElement(descriptor, i, value)
    }
  }

  companion object {
    @JvmField
    val instance: LongArrayCodec = LongArrayCodec(LongCodec.instance)
  }
}
