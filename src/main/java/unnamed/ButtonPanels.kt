/*
 * Builds a Compose panel. TogglePanel fills its space with ACCENT_COLOR under one of two gradient
 * brushes, chosen by enabled, and hosts a pager through a03.E. Over that pager it places
 * LocationChipRow, which stacks the pager's PageIndicator above an ActionButton. One pagerState,
 * created in TogglePanel, is handed down, so the indicator and the button's action work on the
 * same pager. TogglePanel also keeps a height state that it shares between the pager content
 * lambda and the positioning callback it gives LocationChipRow. Each function widens its changed
 * mask into dirty, runs its body only when composerImpl.N returns true (calling Q otherwise), and
 * stores a restart lambda built from its own arguments.
 */
package unnamed

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.ui.Modifier

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

/**
 * Gradient panel with a pager, its page indicator and an action button.
 */
object ButtonPanels {

    /**
     * Passed with fillMaxSize to androidx.compose.foundation.a.b in TogglePanel; the gradient
     * brush is then applied on top of that modifier.
     */
    @JvmField
    val ACCENT_COLOR: Long = ui5.g(4281297374L)

    /**
     * Chosen by TogglePanel when enabled is true. Both of its stops come from ui5.g with the same
     * argument.
     */
    @JvmField
    val gradientBrushOn: k24

    /**
     * Chosen when enabled is false. Its two stops come from ui5.e and ui5.g with different
     * arguments.
     */
    @JvmField
    val gradientBrushOff: k24

    /**
     * Kotlin runs this once, when the object is first used, so both brushes are set before either
     * panel function reads them.
     */
    init {
        val brushFactory = gk0.Companion
        val startOn = ui5.g(4280032285L)
        val startOnColor = uy0(startOn)
        val endOn = ui5.g(4280032285L)
        gradientBrushOn = fk0.d(brushFactory, my0.g(arrayOf(startOnColor, uy0(endOn))))
        val startOff = ui5.e(1452366)
        val startOffColor = uy0(startOff)
        val endOff = ui5.g(4279449989L)
        gradientBrushOff = fk0.d(brushFactory, my0.g(arrayOf(startOffColor, uy0(endOff))))
    }

    /**
     * Column with the pager's page indicator and an action button below it.
     */
    @JvmStatic
    fun LocationChipRow(
        pagerState: qn5,
        onClick: Function0<Unit>,
        modifier: Modifier,
        composer: w41,
        changed: Int,
    ) {
        // The cast requires the composer to be an e51; any other w41 throws ClassCastException.
        val composerImpl = composer as e51
        composerImpl.Z(-534972612)
        val columnScope = androidx.compose.foundation.layout.b.a
        // Each parameter owns a field in changed: 0x6 for the column scope, 0x30 for pagerState,
        // 0x180 for onClick and 0xc00 for modifier. A field that is zero is filled from f or h.
        // For example, with changed = 0 and every check false, dirty becomes 2 or 16 or 128 or
        // 1024 = 1170.
        var dirty = if ((changed and 6) == 0) {
            (if (composerImpl.f(columnScope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.f(pagerState)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.h(onClick)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composerImpl.f(modifier)) 2048 else 1024)
        }
        // 0x493 masks bit 0 plus the low bit of each field's pair. With the 1170 example above,
        // the masked value equals 1170, so N gets false as its second argument; any field holding
        // 4, 32, 256 or 2048 makes it true.
        if (composerImpl.N(dirty and 1, (dirty and 0x493) != 1170)) {
            // When K returns the sentinel v41.a, a coroutine scope is built from qh1.r and handed
            // to h0; otherwise the value returned by K is reused as the scope.
            var scopeValue = composerImpl.K()
            val empty = v41.a
            if (scopeValue == empty) {
                scopeValue = qh1.r(kotlin.coroutines.g.d, composerImpl)
                composerImpl.h0(scopeValue)
            }
            val scope = scopeValue as td1
            val columnModifier = columnScope.a(androidx.compose.foundation.layout.d.b(modifier, 1.0f), t42.C)
            val measurePolicy = sz0.a(rs.b, t42.H, composerImpl, 0)
            val compoundKey = composerImpl.T
            // Folds the 64-bit compound key into an Int by xoring its high and low halves. For
            // example, 0x1_00000002 becomes 2 xor 1 = 3.
            val keyHash = (compoundKey xor (compoundKey ushr 32)).toInt()
            val localMap = composerImpl.l()
            val materializedModifier = mc1.s(composerImpl, columnModifier)
            val factory = r41.b
            composerImpl.b0()
            if (composerImpl.S) {
                composerImpl.k(factory)
            } else {
                composerImpl.k0()
            }
            f26.o(composerImpl, measurePolicy, r41.g)
            f26.o(composerImpl, localMap, r41.f)
            val setKeyHash = r41.j
            // The key hash is written only when S is set or K returns a value different from
            // keyHash.
            if (composerImpl.S || composerImpl.K() != keyHash) {
                SharedOutlines.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
            }
            f26.o(composerImpl, materializedModifier, r41.d)
            val alignment = t42.I
            // Shifting right by 3 moves pagerState's field (0x30) into the first-parameter field
            // of PageIndicator. For example, 32 shr 3 = 4.
            PageIndicators.PageIndicator(pagerState, HorizontalAlignElement(alignment), composerImpl, (dirty shr 3) and 0xe)
            // The cached action is rebuilt when pagerState's field reads 32, when h reports the
            // scope, when onClick's field reads 256, or when nothing has been stored yet. In every
            // other case the action stored in the slot is reused.
            val invalid = ((dirty and 0x70) == 32) or composerImpl.h(scope) or ((dirty and 0x380) == 256)
            var action = composerImpl.K()
            if (invalid || action == empty) {
                action = PagerScopeAction(pagerState, scope, onClick, 8)
                composerImpl.h0(action)
            }
            ActionButtons.ActionButton(
                action as Function0<Unit>,
                androidx.compose.foundation.layout.a.i(w15.a, 24.0f, 32.0f),
                false,
                composerImpl,
                48,
                4,
            )
            composerImpl.p(true)
        } else {
            composerImpl.Q()
        }
        val restartScope = composerImpl.r()
        if (restartScope != null) {
            // The restart lambda captures the incoming changed, not dirty, together with the same
            // three arguments.
            restartScope.d = PagerRowRestartLambda(pagerState, onClick, modifier, changed, 9)
        }
    }

    /**
     * Full-size panel whose gradient depends on [enabled], hosting a pager and [LocationChipRow].
     */
    @JvmStatic
    fun TogglePanel(enabled: Boolean, onClick: Function0<Unit>, composer: w41, changed: Int) {
        val composerImpl = composer as e51
        composerImpl.Z(624304198)
        // Unlike LocationChipRow, this checks g(enabled) and h(onClick) whatever changed holds.
        // The results occupy fields 0x6 and 0x30.
        val dirty = changed or (if (composerImpl.g(enabled)) 4 else 2) or (if (composerImpl.h(onClick)) 32 else 16)
        // 0x13 masks bit 0 and the low bits of both fields. When both checks give 2 and 16, the
        // masked value is 18 and N gets false.
        if (composerImpl.N(dirty and 1, (dirty and 0x13) != 18)) {
            val density = composerImpl.j(p61.h) as dt1
            // The page-count lambda is built once from ConstantLambda(24) and then read back from
            // the slot, so tn5.b always receives the same Function0 instance.
            var pageCountValue = composerImpl.K()
            val empty = v41.a
            if (pageCountValue == empty) {
                pageCountValue = ConstantLambda(24)
                composerImpl.h0(pageCountValue)
            }
            val pagerState = tn5.b(0, pageCountValue as Function0<Int>, composerImpl, 384, 3)
            var heightValue = composerImpl.K()
            if (heightValue == empty) {
                // The height state starts at wz1(0.0f). The same object is passed to
                // PagerContentLambda and DensityStateLambda, so the two lambdas share one state.
                heightValue = cb6.k(wz1(0.0f))
                composerImpl.h0(heightValue)
            }
            val heightState = heightValue as z55
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.d.c
            // The modifier chain is: fill size with ACCENT_COLOR, then the brush picked by
            // enabled, then mc1.j with rj3.a and PointerInputLambda(2).
            val panelModifier = mc1.j(
                androidx.compose.foundation.a.a(
                    androidx.compose.foundation.a.b(fillMaxSize, ACCENT_COLOR, a03.f),
                    if (enabled) gradientBrushOn else gradientBrushOff,
                    null,
                    6,
                ),
                rj3.a,
                PointerInputLambda(2),
            )
            val measurePolicy = ej0.c(t42.e, false)
            val compoundKey = composerImpl.T
            val keyHash = (compoundKey xor (compoundKey ushr 32)).toInt()
            val localMap = composerImpl.l()
            val materializedModifier = mc1.s(composerImpl, panelModifier)
            val factory = r41.b
            composerImpl.b0()
            if (composerImpl.S) {
                composerImpl.k(factory)
            } else {
                composerImpl.k0()
            }
            f26.o(composerImpl, measurePolicy, r41.g)
            f26.o(composerImpl, localMap, r41.f)
            val setKeyHash = r41.j
            if (composerImpl.S || composerImpl.K() != keyHash) {
                SharedOutlines.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
            }
            f26.o(composerImpl, materializedModifier, r41.d)
            // The pager content is wrapped by p29.O with a fixed key and receives heightState. The
            // pager itself fills the box.
            a03.E(
                pagerState, fillMaxSize, null, null, 1, 0.0f, null, null, false, null, null, null, null,
                p29.O(-1618752929, PagerContentLambda(heightState, 2), composerImpl),
                composerImpl, 24624, 24576, 16364,
            )
            // The positioning lambda captures density, so it is rebuilt when f reports the density
            // or when the slot still holds the sentinel.
            val densityChanged = composerImpl.f(density)
            var positionedValue = composerImpl.K()
            if (densityChanged || positionedValue == empty) {
                positionedValue = DensityStateLambda(density, heightState, 1)
                composerImpl.h0(positionedValue)
            }
            val onPositioned = positionedValue as Function1<Any?, Unit>
            LocationChipRow(
                pagerState,
                onClick,
                androidx.compose.ui.layout.a.e(w15.a, onPositioned),
                composerImpl,
                6 or ((dirty shl 3) and 0x380),
            )
            composerImpl.p(true)
        } else {
            composerImpl.Q()
        }
        val restartScope = composerImpl.r()
        if (restartScope != null) {
            // The restart lambda captures the incoming changed, not dirty.
            restartScope.d = TogglePanelRestartLambda(enabled, onClick, changed, 1)
        }
    }
}
