/*
 * Property reference whose get returns the receiver's ValueHolder value for field 0 or 1, and
 * otherwise the receiver's simple class name.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference0Impl

public class PropertyGetterRef(receiver: Any?, owner: Class<*>, value: String, signature: String, sourceFile: Int,
    private val field: Byte) : PropertyReference0Impl(receiver, owner, value, signature, sourceFile) {

    public override fun get(): Any? {
        when (field.toInt()) {
            0 -> {
                return (receiver as ValueHolder).value
            }
            1 -> {
                return (receiver as ValueHolder).value
            }
            else -> return receiver.javaClass.simpleName
        }
    }

}
