/*
 * A one-argument function that converts any `Number` to `Long` and returns `owner.resolve(index,
 * value)`.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class LongValueForwarder(
    private val owner: IndexOwner,
    private val index: Int,
    private val kind: Byte
) : Lambda<Any?>(1), Function1<Number, Any?> {

    override fun invoke(value: Number): Any? =
        owner.resolve(index, value.toLong())
}
