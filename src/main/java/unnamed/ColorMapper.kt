/*
 * Function object switched by kind: kind 0 casts its argument to Number, converts it to Int and
 * returns null; any other kind maps false to Color.Unspecified and an Int to a Color.
 */
package unnamed

import androidx.compose.ui.graphics.Color

class ColorMapper(val kind: Byte) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind.toInt()) {
        0 -> {
            (p1 as Number).toInt()
            null
        }
        else -> if (p1 == false) Color.Unspecified else Color(p1 as Int)
    }

    companion object {
        @JvmField
        val NULL_RESULT = ColorMapper(0)

        @JvmField
        val COLOR_MAPPER = ColorMapper(1)
    }
}
