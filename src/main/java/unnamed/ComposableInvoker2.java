/*
 * Stores the arguments of one CoroutinesKt.invokeContent call so it can be replayed as a
 * two-argument function; invoke casts its first argument to w41, ignores the second and returns
 * Unit.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker2 implements Function2
{
    public final short $changed;
    public final byte $default;
    public final ComposableFunction $content;
    public final Modifier $modifier;
    public final ComposableSlot $state;
    
    public ComposableInvoker2(final Modifier $modifier, final ComposableFunction $content, final ComposableSlot $state, final int changed, final int defaults) {
        this.$modifier = $modifier;
        this.$content = $content;
        this.$state = $state;
        this.$changed = (short)changed;
        this.$default = (byte)defaults;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Bit 0 is set on the stored change mask, and the result goes through yd6.r before the
        // call.
        CoroutinesKt.invokeContent(this.$modifier, this.$content, this.$state, (w41)o, yd6.r(this.$changed | 0x1), this.$default);
        return Unit.INSTANCE;
    }
}
