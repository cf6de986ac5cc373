/*
 * Paints the image by handing it, the source size, the draw area's rounded size, alpha, color
 * filter and a filter-quality flag to u91.p on each f call. Sizes are packed into a Long with the
 * width in the high 32 bits and the height in the low 32 bits. The constructor checks the source
 * size against the image's pixel dimensions. a and b store alpha and the color filter for the next
 * draw, and equals and hashCode compare image, srcSize and filterQuality.
 */
package unnamed

class BitmapPainter(
    val image: rd3,
    val srcSize: Long,
) : zn5() {
    var alpha = 1f
    var colorFilter: vy0? = null

    val intSize = srcSize

    init {
        // For example, srcSize = (100 shl 32) or 50 gives width 100 and height 50, which passes
        // only if the image is at least 100 by 50 pixels.
        val srcWidth = (srcSize shr 32).toInt()
        val srcHeight = (srcSize and 0xFFFFFFFFL).toInt()
        val inputCondition = srcWidth >= 0 && srcHeight >= 0 &&
            srcWidth <= (image as ig).a.width && srcHeight <= (image as ig).a.height
        require(inputCondition)
    }

    override fun a(alpha: Float) {
        this.alpha = alpha
    }

    override fun b(colorFilter: vy0?) {
        this.colorFilter = colorFilter
    }

    override fun e(): Long {
        return mc1.A(intSize)
    }

    override fun f(drawScope: k12) {
        // Packs the rounded width and height of the draw area into one long
        val dstSize = (Math.round(Float.fromBits((drawScope.d() shr 32).toInt())).toLong() shl 32) or
            (Math.round(Float.fromBits((drawScope.d() and 0xFFFFFFFFL).toInt())).toLong() and 0xFFFFFFFFL)
        val filterQualityBits = if (filterQuality) 1 else 0
        u91.p(
            drawScope,
            image,
            srcSize,
            0L,
            dstSize,
            alpha,
            colorFilter,
            filterQualityBits,
            328
        )
    }

    var filterQuality = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false
        return image == other.image &&
            mk3.a(0L, 0L) &&
            ValueUtils.b(srcSize, other.srcSize) &&
            filterQuality == other.filterQuality
    }

    override fun hashCode(): Int {
        val baseHash = image.hashCode() * 961
        return ((srcSize xor (srcSize ushr 32)).toInt() + baseHash) * 31 + (if (filterQuality) 1 else 0)
    }

    override fun toString(): String {
        // filterQuality is a Boolean, so only 0 or 1 reach this when, and the printed name is None
        // or Low.
        val filterQualityName = when (if (filterQuality) 1 else 0) {
            0 -> "None"
            1 -> "Low"
            2 -> "Medium"
            3 -> "High"
            else -> "Unknown"
        }
        return "BitmapPainter(image=$image, srcOffset=${mk3.d(0L)}, srcSize=${ValueUtils.c(srcSize)}, filterQuality=$filterQualityName)"
    }
}
