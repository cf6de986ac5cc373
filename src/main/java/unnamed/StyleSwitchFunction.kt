/*
 * Holds a mode byte and an enabled flag, and `invoke` picks its work by mode. Mode 0 builds a
 * TransitionPair for a BooleanSource. Mode 1 ignores its Resources argument and returns enabled.
 * Any other mode adds a filter, a fill color and an opacity to a FillLayerBuilder, then returns
 * Unit.
 */
package unnamed

import android.content.res.Resources

class StyleSwitchFunction(
    @JvmField val mode: Byte,
    @JvmField val enabled: Boolean
): (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Each branch casts p1 to a different type, so the argument must match the mode or a
        // ClassCastException is thrown.
        when (mode.toInt()){
            0 -> {
                val propDelta = p1 as BooleanSource

                // The result differs by whether current equals enabled, equals its negation, or
                // matches neither. For example, enabled true with current true takes this first
                // branch, using 4f.
                return if (propDelta.current == enabled) {
                    TransitionPair(
                        androidx.compose.animation.b.b(null, 3),
                        androidx.compose.animation.b.c(null, 3).a(
                            androidx.compose.animation.b.e(4f, 5)
                        ).a(androidx.compose.animation.b.g(ScaleSpec(6.toByte())))
                    ).apply {
                        // Every TransitionPair returned by mode 0 gets the same sizeTransform.
                        sizeTransform = androidx.compose.animation.a.c(2)
                    }
                } else if(propDelta.current == !enabled){
                    TransitionPair(
                        androidx.compose.animation.b.b(null, 3),
                        androidx.compose.animation.b.c(null, 3).a(
                            androidx.compose.animation.b.e(0.5f, 5)
                        )
                    ).apply {
                        sizeTransform = androidx.compose.animation.a.c(2)
                    }
                } else {
                    TransitionPair(
                        androidx.compose.animation.b.b(null, 3).a(
                            androidx.compose.animation.b.d(null, 7)
                        ),
                        androidx.compose.animation.b.c(null, 3)
                    ).apply {
                        sizeTransform = androidx.compose.animation.a.c(2)
                    }
                }
            }

            1 -> {
                (p1 as Resources).let {
                    return enabled
                }
            }

            else -> {
                val layer = p1 as FillLayerBuilder

                // filter: object_type == "cone"
                val builder = bd2("==")
                builder.d("object_type")
                builder.g("cone")
                val expression = builder.b()
                layer.addProperty(
                    a66("filter", expression)
                )

                layer.addProperty(
                    a66(
                        "fill-color", "#0075FF"
                    )
                )

                layer.addProperty(
                    a66(
                        "fill-opacity", if (enabled) 0.35 else 0.15
                    )
                )

                // Layer changes are made on the passed builder, so callers get Unit back.
                return Unit
            }
        }
    }
}
