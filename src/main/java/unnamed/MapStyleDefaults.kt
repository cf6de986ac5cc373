/*
 * Holds shared defaults: an Anchor with all four values at 0.5f, and a float for each value
 * converter. Integer-based converters get 1.0f, floatConverter gets 0.01f, rect, size and offset
 * converters get 0.5f, and dp converters get 0.1f.
 */
package unnamed

abstract class MapStyleDefaults {

    companion object {
        @JvmField
        val defaultInsets: Anchor = Anchor(0.5f, 0.5f, 0.5f, 0.5f)

        /**
         * A converter missing from this map gives null on lookup.
         */
        @JvmField
        val defaultAnimationValues: Map<ValueConverter, Float> = mapOf(
            CoroutinesKt.intConverter to 1.0f,
            CoroutinesKt.intSizeConverter to 1.0f,
            CoroutinesKt.intOffsetConverter to 1.0f,
            CoroutinesKt.floatConverter to 0.01f,
            CoroutinesKt.rectConverter to 0.5f,
            CoroutinesKt.sizeConverter to 0.5f,
            CoroutinesKt.offsetConverter to 0.5f,
            CoroutinesKt.dpConverter to 0.1f,
            CoroutinesKt.dpOffsetConverter to 0.1f,
        )
    }
}
