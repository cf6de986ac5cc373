/*
 * Pairs a VectorImage with an integer set of config flags as a value object, whose equality, hash
 * code and string form all come from both fields.
 */
package unnamed

class ImageVectorEntry(
    val imageVector: VectorImage,
    val configFlags: Int
) {

    override fun hashCode(): kotlin.Int {
        var result = imageVector.hashCode()
        // Uses the usual 31-multiplier combination, so an image hash of 5 with flags 2 gives 5 *
        // 31 + 2 = 157.
        result = 31 * result + configFlags
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is ImageVectorEntry) return false

        if (imageVector != other.imageVector) return false
        if (configFlags != other.configFlags) return false

        return true
    }

    override fun toString(): kotlin.String {
        return "ImageVectorEntry(" +
            "imageVector=$imageVector, " +
            "configFlags=$configFlags" +
            ")"
    }
}
