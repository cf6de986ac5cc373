/*
 * Per-frame callback: it takes an elapsed time in nanoseconds and builds a FrameScope from the
 * target animation's converter and target value. It runs one frame through FrameDriver and
 * publishes the scope into ref1.
 */
package unnamed

import kotlin.jvm.internal.Ref

class ClipUpdateFunction(
  val ref1: Ref.ObjectRef<Any?>,
  val ref2: Any?,
  val ref3: TargetAnimation,
  val ref4: MotionVector,
  val ref5: AnimationStateHolder,
  val ref6: Float,
  val ref7: Function1<Any?, Any?>,
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        // The argument must be a Long; it is passed twice to FrameScope.
        val elapsedNanos = o as Long
        val converter = ref3.typeConverter()
        val targetValue = ref3.targetValue()
        val onCancel = Fling(ref5, 1.toByte())
        val frameScope = FrameScope(
            ref2,
            converter,
            ref4,
            elapsedNanos,
            targetValue,
            elapsedNanos,
            onCancel
        )
        FrameDriver.runFrame(frameScope, elapsedNanos, ref6, ref3, ref5, ref7)
        // Written after runFrame, so ref1 holds the scope of the latest frame.
        ref1.element = frameScope
        return Unit
    }
}
