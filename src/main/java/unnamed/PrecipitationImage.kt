/*
 * Bundles a bitmap image with the BitmapShader that draws it and a per-instance Matrix for that
 * shader. Equality and hashing cover all three.
 */
package unnamed

import android.graphics.BitmapShader
import android.graphics.Matrix

class PrecipitationImage(
    val image: BitmapImage,
    val shader: BitmapShader
) {
    /**
     * Each instance gets its own Matrix. Because Matrix is mutable and takes part in equals and
     * hashCode, changing it changes this object's hash.
     */
    val shaderMatrix = Matrix()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrecipitationImage) return false

        if (image != other.image) return false
        if (shader != other.shader) return false
        if (shaderMatrix != other.shaderMatrix) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + shader.hashCode()
        result = 31 * result + shaderMatrix.hashCode()
        return result
    }

    override fun toString(): String {
        return "PrecipitationImage(image=$image, shader=$shader, shaderMatrix=$shaderMatrix)"
    }
}
