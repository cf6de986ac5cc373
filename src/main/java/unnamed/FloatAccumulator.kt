/*
 * Keeps a running sum of the results of a suspend transform applied to each accumulated value.
 */
package unnamed

class FloatAccumulator(val index: Int, val action: suspend (Float) -> Float) {
    var total = 0f

    suspend fun accumulate(value: Float) {
        val newElement = action(value)
        total += newElement
    }
}
