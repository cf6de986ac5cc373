/*
 * Singleton one-argument function that ignores its argument and builds a new ContentAnimation from
 * an enter and an exit transition on every call.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class AnimationSpecLambda(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(receiver: Any?): Any {
        // The enter transition combines two results, each built from its own tween spec with
        // identical arguments.
        val enter = androidx.compose.animation.b.b(
            AnimationSpecs.tween(220, 90, null, 4),
            2
        ).combine(
            androidx.compose.animation.b.d(
                AnimationSpecs.tween(220, 90, null, 4),
                4
            )
        )
        val exit = androidx.compose.animation.b.c(
            AnimationSpecs.tween(90, 0, null, 6),
            2
        )
        return ContentAnimation(enter, exit)
    }

    companion object {
        @JvmField
        val INSTANCE: AnimationSpecLambda = AnimationSpecLambda(1)
    }
}
