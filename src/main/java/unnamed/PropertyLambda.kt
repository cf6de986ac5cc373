/*
 * Casts its argument to ElementNode and returns applyValue's result for the source's current
 * value, whatever kind holds.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class PropertyLambda(
    @JvmField
    val source: TransformSource,
    @JvmField
    val kind: Byte
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind.toInt()) {
            0 -> (p1 as ElementNode).applyValue(source.value)
            else -> (p1 as ElementNode).applyValue(source.value)
        }
    }
}
