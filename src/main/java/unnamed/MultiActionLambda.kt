/*
 * Packs unrelated single-argument callbacks into one class. A kind byte selects the branch of
 * invoke, and three untyped slots (store, owner and extra) hold captured values that the branch
 * casts back before using p1. The secondary constructors fix the kind and place their arguments in
 * the slot order that branch reads, and other kinds come through the primary constructor. Most
 * branches return Unit, but branch 10 returns the kk result or null, branch 11 a new
 * ForecastScreenState, and the else branch an im range.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class MultiActionLambda(
    val store: Any?,
    val owner: Any?,
    val extra: Any?,
    val kind: Byte,
) : (Any?) -> Any? {

    constructor(
        forecastOwner: ForecastOwner,
        store: ForecastDataStore,
        state: ForecastState,
        card: ForecastCard,
    ) : this(store, state, card, 11)

    constructor(
        state: z55,
        list: ArrayList<*>,
        list1: List<*>,
        enabled: Boolean,
    ) : this(state, list, list1, 7)

    constructor(
        node: ib1,
        settings: bf8,
        job: oq3,
        scrollScope: zu6,
    ) : this(node, job, scrollScope, 2)

    constructor(
        flag: Ref.BooleanRef,
        item: im,
        style: wf7?,
    ) : this(item, style, flag, 12)

    constructor(
        last: Ref.FloatRef,
        scope: xu6,
        velocity: Ref.FloatRef,
        source: kn1,
    ) : this(last, scope, velocity, 3)

    override fun invoke(p1: Any?): Any? = when (kind.toInt()) {
        0 -> {
            val holder = store as rj
            val target = owner as vl
            val changed = extra as Ref.BooleanRef
            val scope = p1 as tl
            jq7.h(scope, holder.c)
            val current = scope.e
            // Only when holder.b changes the current value are holder.c.e and target.e
            // overwritten, scope.a called and the shared flag set, so this branch never clears the
            // flag.
            val adjusted = holder.b(current.value)
            if (adjusted != current.value) {
                holder.c.e.value = adjusted
                target.e.value = adjusted
                scope.a()
                changed.element = true
            }
            Unit
        }
        1 -> {
            val text = store as String
            val scope = owner as td1
            val state = extra as g78
            val receiver = p1 as jy6
            // Stores n4(text, action) on the receiver under the key tx6.c, where action is ck
            // built from scope and state with argument 3.
            val action = ck(scope, state, 3)
            val key = tx6.c
            val accessibilityAction = n4(text, action)
            (receiver as ux6).g(key, accessibilityAction)
            Unit
        }
        2 -> {
            val node = store as ib1
            val job = owner as oq3
            val scrollScope = extra as zu6
            val floatValue = p1 as Float
            // When node.K is false, the input is negated before use and the consumed amount is
            // negated back. So p1 = 10 is applied as -10, and a raw result of -4 is compared as 4.
            val sign = if (node.K) 1.0f else -1.0f
            val scaled = sign * floatValue
            val state = node.J
            val delta = state.e(state.h(scaled))
            val scrollState = scrollScope.a
            val consumed = state.g(state.e(scrollState.c(scrollState.k, delta, 1))) * sign
            // Any shortfall, such as 4 consumed of 10, passes a CancellationException with no
            // cause to job.d.
            if (abs(consumed) < abs(floatValue)) {
                val cancellation = CancellationException(
                    "Scroll animation cancelled because scroll was not consumed ($consumed < $floatValue)",
                )
                cancellation.initCause(null)
                job.d(cancellation)
            }
            Unit
        }
        3 -> {
            val last = store as Ref.FloatRef
            val scope = owner as xu6
            val velocity = extra as Ref.FloatRef
            val animation = p1 as tl
            val delta = (animation.e.value as Number).toFloat() - last.element
            val consumed = scope.a(delta)
            // last is updated before the check, so the next delta is measured from this value.
            // With last at 100 and a value of 110, delta is 10, and consuming 9.2 leaves 0.8,
            // which is above the 0.5 threshold.
            last.element = (animation.e.value as Number).toFloat()
            velocity.element = ((animation.a as sb8).b.invoke(animation.f) as Number).toFloat()
            // stop once the scroll is no longer consumed
            if (abs(delta - consumed) > 0.5f) animation.a()
            Unit
        }
        4 -> {
            val tracker = store as fk7
            val yTracker = tracker.c as xi8
            val xTracker = tracker.b as xi8
            val node = owner as uz5
            val target = extra as w02
            aj8.a(tracker, p1 as qz5, 0L)
            val maxVelocity = fs1.g(node as rq7).U.e()
            val maximum = ia6.c(maxVelocity, maxVelocity)
            // Zero, negative and NaN components all fail this test because it checks for not
            // greater than 0.
            if (!(ui8.b(maximum) > 0.0f) || !(ui8.c(maximum) > 0.0f)) {
                ni3.c("maximumVelocity should be a positive value. You specified=" + ui8.g(maximum))
            }
            val velocity = ia6.c(xTracker.b(ui8.b(maximum)), yTracker.b(ui8.c(maximum)))
            // Both axis trackers and tracker.a are reset only after the velocity has been computed
            // from them.
            lt.l(xTracker.d, null)
            xTracker.e = 0
            lt.l(yTracker.d, null)
            yTracker.e = 0
            tracker.a = 0L
            val receiver = target.O
            if (receiver != null) {
                // NaN components are sent as 0, and nothing is sent when target.O is null.
                val finalVelocity = ia6.c(
                    if (ui8.b(velocity).isNaN()) 0.0f else ui8.b(velocity),
                    if (!ui8.c(velocity).isNaN()) ui8.c(velocity) else 0.0f,
                )
                receiver.n(j02(finalVelocity))
            }
            Unit
        }
        5 -> {
            val scope: to3 = store as dt4
            val node = owner as a12
            val placeable = extra as lv5
            val placement = p1 as kv5
            val lookahead = scope.S()
            val offsets = node.I
            // The offset is applied only on the axis named by node.K, and the other axis gets 0.
            val offset = if (lookahead) {
                offsets.d().d(node.I.h.value)
            } else {
                offsets.f()
            }
            val orientation = node.K
            val x = if (orientation == al5.Horizontal) offset else 0.0f
            val y = if (orientation == al5.Vertical) offset else 0.0f
            placement.d = true
            kv5.h(placement, placeable, sr4.b(x), sr4.b(y))
            placement.d = false
            Unit
        }
        6 -> {
            val navigator = store as bv2
            val fragment = owner as Fragment
            val entry = extra as i75
            val lifecycleOwner = p1 as p14?
            val isPending = navigator.g.any { (it as Pair<*, *>).first == fragment.T }
            // Runs only with a non-null owner and when no pair in navigator.g has fragment.T as
            // its first element. The observer from navigator.i is added only when
            // registry.d.a(z04.CREATED) holds.
            if (lifecycleOwner != null && !isPending) {
                val viewOwner = fragment.s()
                viewOwner.b()
                val registry = viewOwner.w
                if (registry.d.a(z04.CREATED)) {
                    registry.a(navigator.i.invoke(entry) as o14)
                }
            }
            Unit
        }
        7 -> {
            val state: zi7 = store as z55
            val placement = p1 as kv5
            placement.d = true
            (owner as ArrayList<*>).forEach { (it as wz3).b(placement) }
            (extra as List<*>).forEach { (it as wz3).b(placement) }
            placement.d = false
            // state.value is read after owner's items and then extra's are placed, and the value
            // it returns is discarded.
            state.value
            Unit
        }
        8 -> {
            val scope = store as td1
            val target = owner as b87
            val onFinished = extra as Function0<*>
            val floatValue = p1 as Float
            p29.H(scope, null, null, vb(target, floatValue, null, 1), 3).A(b15(target, onFinished, 1))
            Unit
        }
        9 -> {
            val target = store as xn
            @Suppress("UNCHECKED_CAST")
            val callback = owner as Function1<Any?, Any?>
            val lastRequest = extra as i55
            val result = p1 as Map<*, *>
            // A result arriving within 300 ms of lastRequest.j(), bound included, goes to
            // yj3.N(target) instead of the callback; at 301 ms the map is passed on.
            if (System.currentTimeMillis() - (lastRequest as yo5).j() <= 300L) {
                yj3.N(target)
            } else {
                callback.invoke(result)
            }
            Unit
        }
        10 -> {
            val holder = store as zp6
            val value = extra as eq6
            val keys = holder.e
            // The key is owner, not p1. A first use removes it from holder.d, stores value under
            // it in holder.e and returns the kk result; a repeat reports the message and returns
            // null.
            if (!keys.a(owner)) {
                holder.d.remove(owner)
                keys.m(owner, value)
                kk(holder, owner, value, 2)
            } else {
                on.p(cv4.s(owner, "Key ", " was used multiple times "))
                null
            }
        }
        11 -> {
            val dataStore = store as ForecastDataStore
            val state = owner as ForecastState
            val card = extra as ForecastCard
            val current = p1 as ForecastScreenState
            // Returns the state built by copyWith from p1 with the reduced minute count,
            // dataStore, state and card.
            val minutes = System.currentTimeMillis() / 60000L
            // minute of the current UTC day
            ForecastScreenState.copyWith(
                current,
                (minutes % i32.i(l32.f(1, n32.DAYS), n32.MINUTES)).toInt(),
                dataStore,
                null,
                state,
                card,
                0,
                null,
                202,
            )
        }
        else -> {
            val flag = extra as Ref.BooleanRef
            val base = store as im
            val style = owner as wf7?
            val range = p1 as im
            // A range is replaced only when the flag is set, its item is a wf7 and its b and c
            // match base; the item then becomes style, or a default wf7 when style is null.
            val result = if (flag.element) {
                val item = range.a
                val end = range.c
                val start = range.b
                if (item is wf7 && start == base.b && end == base.c) {
                    val merged = style ?: wf7(
                        0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null,
                        null, 65535,
                    )
                    im(start, end, merged)
                } else {
                    range
                }
            } else {
                range
            }
            // After every call the flag is set to whether this range equals base, so only a range
            // directly following base can be merged.
            flag.element = base == range
            result
        }
    }
}
