/*
 * Collects the built flow, folding each event into a local accumulator through transform, starting
 * from null.
 */
package unnamed

internal suspend fun CoroutineScope.scopedCollect(
    source: () -> Any?,
    transform: (Any?, Any?) -> Any?,
) {

    var accumulator: Any? = null
    source.flowBuilder()
        .collect { event ->

            accumulator = transform(accumulator, event)
        }
}
