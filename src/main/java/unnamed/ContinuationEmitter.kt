package unnamed

/**
 * Forwards each collected value to the owner's output, passing a marker in place of null.
 */
class ContinuationEmitter(
    val owner: FlowSource,
    val kind: Byte
) : ValueCollector<Any?> {
    /**
     * Throws ClassCastException for any owner that isn't a FlowSourceImpl.
     */
    override suspend fun emit(value: Any?) {
        (owner as FlowSourceImpl).output.put(value ?: NullSymbol.NULL)
    }
}
