package unnamed

// Container for JsonPrimitive helper functions.
object JsonPrimitiveUtils {
    // Descriptor for unquoted JSON literal strings.
    @JvmField
    val unquotedLiteralDescriptor: SerialDescriptor2

    init {
        SerializerLookup.serializerOf(String.Companion)
        unquotedLiteralDescriptor = inlineDescriptor(StringValueSerializer, "kotlinx.serialization.json.JsonUnquotedLiteral")
    }

    // Casts a JSON element to a primitive; reports an error and returns null otherwise.
    @JvmStatic
    fun asJsonPrimitive(nr: JsonElement2): JsonPrimitive2? =
        (nr as? JsonPrimitive2) ?: run {
            // Any element that is not a primitive goes to the error reporter. Null is returned
            // only if that call returns.
            ErrorReporter.reportError(nr::class, " is not a JsonPrimitive", "Element ")
            null
        }
}
