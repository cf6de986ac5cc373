/*
 * Adapts one of two composable calls to a Function2 that takes a Composer and an Integer, choosing
 * the call by the kind byte fixed at construction. Kind 0 calls ActionButtons.show and any other
 * value calls ContextResolver.showActions. Each call receives both Function0 callbacks, the
 * modifier, the composer and ComposeFlags.update(385), then the method returns Unit.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConditionalRenderer implements Function2 {
    public final Function0 function0Arg1;
    public final Function0 function0Arg2;
    public final byte kind;
    public final Modifier modifier;

    public ConditionalRenderer(Function0 function0, Function0 function02, Modifier modifier, int i, byte b) {
        this.kind = b;
        this.function0Arg1 = function0;
        this.function0Arg2 = function02;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (kind) {
            case 0: {
                int changed = ComposeFlags.update(385);
                ActionButtons.show(this.function0Arg1, this.function0Arg2, this.modifier, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = ComposeFlags.update(385);
                ContextResolver.showActions(this.function0Arg1, this.function0Arg2, this.modifier, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
