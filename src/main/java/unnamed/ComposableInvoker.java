/*
 * Stores a ContentState and six callbacks so that a StyleUtils.render call can be replayed later
 * as a two-argument function. invoke casts its first argument to ComposeContext, and unboxes and
 * discards the second. It then renders with ChangedFlags.update(1) as the change flags and returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {

    public final Function1 onBack;
    public final Function1 onCancel;
    public final Function1 onLoad;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final Function1 onConfirm;
    public final ContentState state;

    public ComposableInvoker(ContentState state, Function1 onDismiss, Function1 onConfirm, Function1 onSelect, Function1 onCancel, Function1 onBack, Function1 onLoad, int flags) {
        this.state = state;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onSelect = onSelect;
        this.onCancel = onCancel;
        this.onBack = onBack;
        this.onLoad = onLoad;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ComposeContext context = (ComposeContext) composer;
        ((Integer) changed).intValue();
        // The change flags come from the constant 1, not from the incoming changed value.
        int changed2 = ChangedFlags.update(1);
        StyleUtils.render(state, onDismiss, onConfirm, onSelect, onCancel, onBack, onLoad, context, changed2);
        return Unit.INSTANCE;
    }
}
