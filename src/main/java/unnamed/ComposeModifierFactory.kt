/*
 * Builds a Compose modifier or modifier object during composition from a state object, and kind
 * picks one of four recipes. Each branch opens a replace group with its own fixed key and closes
 * it with endGroup(false), so groups stay balanced whichever branch runs. Objects built from state
 * are cached in the composer's remembered slot and rebuilt only when the input changed or the slot
 * still holds the empty marker.
 */
package unnamed

import androidx.compose.ui.Modifier

// kind selects which modifier is produced from state
class ComposeModifierFactory(
    val state: Any,
    val kind: Byte
) : ComposableSlot {

    override operator fun invoke(
        modifier: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        val empty = ComposeEmpty.marker
        val e = state
        // Kind 0 animates a SliderState, 1 turns a boolean transition into scale and alpha, 2
        // wraps a ModifierLocalState, and any other value wraps an InsetsSource.
        return when (kind.toInt()) {
            0 -> {
                val impl = composer as ComposerHandleImpl
                impl.startReplaceGroup(-398757863)
                val ls = e as SliderState
                val easing = EasingCurves.standard
                // Hours and temps animate with the same tween spec, built from 250, 0 and the
                // standard easing, so both move in step.
                val hours = ValueAnimations.animate(ls.hours, AnimationUtils.tween(250, 0, easing, 2), impl, 12)
                val temps = ValueAnimations.animate(ls.temps, AnimationUtils.tween(250, 0, easing, 2), impl, 12)
                val modifier1 = androidx.compose.foundation.layout.d.n(androidx.compose.foundation.layout.d.b(modifier as Modifier, 1.0f), AlignmentPresets.wrapAlignment)
                val tempsChanged = impl.changed(temps)
                val temps1 = impl.rememberedValue()
                // Reusing the remembered lambda keeps its identity across recompositions while
                // temps is unchanged; a new temps builds a new StateReaderLambda and stores it.
                val temps2 = if (tempsChanged || temps1 === empty) {
                    val result = StateReaderLambda(temps, 5)
                    impl.updateRememberedValue(result)
                    result as Any
                } else {
                    temps1
                }
                @Suppress("UNCHECKED_CAST")
                val modifier2 = androidx.compose.foundation.layout.d.k(androidx.compose.foundation.layout.a.e(modifier1, temps2 as Function1<Any?, Any?>), (hours.value as DimensionValue).value)
                impl.endGroup(false)
                modifier2
            }
            1 -> {
                val impl = composer as ComposerHandleImpl
                impl.startReplaceGroup(-1498516085)
                val spatialSpec = MotionSpecs.resolve(MotionTokenKey.FastSpatial, impl)
                val effectsSpec = MotionSpecs.resolve(MotionTokenKey.FastEffects, impl)
                val c1 = e as AnimationOwner
                val converter = AnimationUtils.floatConverter
                val currentValue = c1.currentState() as Boolean
                val d1 = c1.targetStateHolder
                impl.startReplaceGroup(-1553362193)
                // Scale maps false to 0.8 and true to 1.0, so with current state false and target
                // true it animates from 0.8 to 1.0 using the fast spatial spec.
                val targetValue = if (currentValue) 1.0f else 0.8f
                impl.endGroup(false)
                val value = d1.value as Boolean
                impl.startReplaceGroup(-1553362193)
                val value1 = if (value) 1.0f else 0.8f
                impl.endGroup(false)
                c1.segment()
                impl.startReplaceGroup(386845748)
                impl.endGroup(false)
                val scale = TransitionAnimations.animate(c1, targetValue, value1, spatialSpec, converter, impl, 196608)
                val currentValue1 = c1.currentState() as Boolean
                impl.startReplaceGroup(2073045083)
                // Alpha maps false to 0.0 and true to 1.0 and uses the fast effects spec, so the
                // same switch fades in from 0 to 1 while it scales.
                val targetValue1 = if (currentValue1) 1.0f else 0.0f
                impl.endGroup(false)
                val value2 = d1.value as Boolean
                impl.startReplaceGroup(2073045083)
                val value3 = if (value2) 1.0f else 0.0f
                impl.endGroup(false)
                c1.segment()
                impl.startReplaceGroup(-281714272)
                impl.endGroup(false)
                val alpha = TransitionAnimations.animate(c1, targetValue1, value3, effectsSpec, converter, impl, 196608)
                // The scale value fills both of the first two float arguments and alpha fills the
                // third.
                val modifier1 = androidx.compose.ui.graphics.a.b(
                    modifier as Modifier,
                    (scale.valueState.value as Number).toFloat(),
                    (scale.valueState.value as Number).toFloat(),
                    (alpha.valueState.value as Number).toFloat(),
                    0.0f, 0.0f, 0L, null, 131064
                )
                impl.endGroup(false)
                modifier1
            }
            2 -> {
                val impl = composer as ComposerHandleImpl
                impl.startReplaceGroup(788931215)
                val cVar = e as ModifierLocalState
                val cVarChanged = impl.changed(cVar)
                val cVar2 = impl.rememberedValue()
                // One LocalStateModifier is created per distinct ModifierLocalState and reused
                // until changed reports a new one.
                val stateModifier = if (cVarChanged || cVar2 === empty) {
                    val result = LocalStateModifier(cVar)
                    impl.updateRememberedValue(result)
                    result as Any
                } else {
                    cVar2
                } as LocalStateModifier
                impl.endGroup(false)
                stateModifier
            }
            else -> {
                val impl = composer as ComposerHandleImpl
                impl.startReplaceGroup(-1415685722)
                val sr = e as InsetsSource
                val srChanged = impl.changed(sr)
                val cVar2 = impl.rememberedValue()
                // Same caching as kind 2, keyed on the InsetsSource instead.
                val insetsModifier = if (srChanged || cVar2 === empty) {
                    val result = InsetsModifier(sr)
                    impl.updateRememberedValue(result)
                    result as Any
                } else {
                    cVar2
                } as InsetsModifier
                impl.endGroup(false)
                insetsModifier
            }
        }
    }
}
