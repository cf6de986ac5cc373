/*
 * Exposes the result of a number-returning function, held in mutable state and truncated to Int,
 * as the count of an AnimatedValue built from the given offset and index.
 */
package unnamed

class AnimatedIntProperty(
    initialIndex: Int,
    initialOffset: Float,
    function: () -> Int
) : AnimatedValue(initialOffset, initialIndex) {
    companion object {
        val DEFAULT_SPEC = AnimationSpec(
            SaveAdapter(StateSaveLambda(12), 4), ScaleSpec(18), 18
        )
    }
    val valueProvider:  ParcelableMutableState =
        AppHelpers2.createMutableState(function)

    override fun count(): Int {
        return (valueProvider.value as () -> Number).invoke().toInt()
    }
}
