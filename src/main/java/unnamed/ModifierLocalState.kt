/*
 * Acts as a modifier element that both consumes and provides an insets value. Its observable state
 * starts as FixedInsets(0), and value reads that state back cast to InsetsSource. Each accept call
 * takes the scope's current InsetsSource, wraps it with key in CombinedInsets and stores the
 * result, which replaces the state. Equality and hash code depend on key alone, so two instances
 * with the same key compare equal whatever their state holds.
 */
package unnamed

import androidx.compose.ui.Modifier

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

public class ModifierLocalState(val key: FixedInsets) : LocalConsumer, LocalProvider {
    val state = StateFactory.mutableState(FixedInsets(0))
    override val value: InsetsSource
        get() = state.value as InsetsSource
    public override fun then(other: Modifier): Modifier = ElementDefaults.then(this, other)
    public override fun <R> foldIn(initial: R, operation: Function2<R, Modifier.Element, R>): R = operation.invoke(initial, this)
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModifierLocalState) return false
        return other.key == key
    }
    public override fun e(predicate: Function1<Modifier.Element, Boolean>): Boolean = ElementDefaults.matches(this as Modifier.Element, predicate)
    override fun hashCode(): Int {
        return key.hashCode()
    }
    override fun accept(scope: LocalsScope) {
        val source = scope.current() as InsetsSource
        val combined = CombinedInsets(key, source)
        state.value = combined
    }
}
