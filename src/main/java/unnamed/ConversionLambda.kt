/*
 * Kind 0 passes the input through Ranges.clamp with owner's bounds and then applies inverse; any
 * other kind applies forward and then clamps.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ConversionLambda(
	val owner: ValueScale,
	val kind: Byte
) : Lambda<Number?>(1), Function1<Number?, Number?> {
	override fun invoke(newValue: Number?): Number? {
		// A null input throws NullPointerException through !!.
		val value = newValue?.toDouble()!!
		return when (kind.toInt()) {
			0 -> owner.inverse.transform(Ranges.clamp(value, owner.lowerBound, owner.upperBound))
			else -> Ranges.clamp(owner.forward.transform(value), owner.lowerBound, owner.upperBound)
		}
	}
}
