/*
 * Carries the saved fields of a suspended SettingsState.animate call and re-enters animate with
 * itself when resumed.
 */
package unnamed

import kotlin.jvm.internal.Ref

// Continuation state for SettingsState.animate.
class FloatAnimationContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {

    @JvmField
    var owner: AnimationHandle? = null

    @JvmField
    var floatRef: Ref.FloatRef? = null

    @JvmField
    var floatValue: Float = 0f

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(value: Any?): Any? {
        result = value
        // The resumed value is stored first, then the top bit of label is set before animate is
        // called again with null and zero arguments and this object.
        label = label or Int.MIN_VALUE
        return SettingsState.animate(null, 0f, null, null, null, this)
    }
}
