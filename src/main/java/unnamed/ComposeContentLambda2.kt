/*
 * Adapts two composable calls to a two-argument function form: the constructor used picks kind 0
 * or 1 and stores its arguments, and invoke later casts them back and forwards them with the
 * composer taken from p1. Kind 0 forwards to androidx.compose.animation.a.a, kind 1 to jc6.d, and
 * both return Unit.
 */
package unnamed

import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class ComposeContentLambda2 : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    val kind: Byte
    val stateHolder: f98
    val modifier: Modifier
    val onChange: Function1<*, *>
    val firstArg: Any?
    val secondArg: Any?
    val scope: bx2
    val flags: Int

    constructor(
        stateHolder: f98,
        modifier: Modifier,
        onChange: Function1<*, *>,
        firstArg: v9,
        secondArg: Function1<*, *>,
        scope: q31,
        flags: Int,
    ) : super(2) {
        kind = 0
        this.stateHolder = stateHolder
        this.modifier = modifier
        this.onChange = onChange
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.scope = scope
        this.flags = flags
    }

    /**
     * Takes onChange before modifier and secondArg before firstArg, the order in which jc6.d
     * receives them in invoke.
     */
    constructor(
        stateHolder: f98,
        onChange: Function1<*, *>,
        modifier: Modifier,
        secondArg: i82,
        firstArg: wb2,
        scope: bx2,
        flags: Int,
    ) : super(2) {
        kind = 1
        this.stateHolder = stateHolder
        this.onChange = onChange
        this.modifier = modifier
        this.secondArg = secondArg
        this.firstArg = firstArg
        this.scope = scope
        this.flags = flags
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any kind other than 0 falls into the else branch, so only the two constructors decide
        // which call runs.
        when (kind.toInt()) {
            0 -> {
                val composer = p1 as w41
                // p2 is not read; the changed value comes from the stored flags with the lowest
                // bit forced on, so flags 4 becomes 5 before yd6.r.
                val changed = yd6.r(flags or 1)
                androidx.compose.animation.a.a(
                    stateHolder,
                    modifier,
                    onChange,
                    firstArg as v9,
                    secondArg as Function1<*, *>,
                    scope as q31,
                    composer,
                    changed,
                )
            }
            else -> {
                val composer = p1 as w41
                val changed = yd6.r(flags or 1)
                jc6.d(
                    stateHolder,
                    onChange,
                    modifier,
                    secondArg as i82,
                    firstArg as wb2,
                    scope,
                    composer,
                    changed,
                )
            }
        }
        return Unit
    }
}
