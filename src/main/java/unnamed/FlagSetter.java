/*
 * Runs a wrapped action, then records a boolean in a MutableState: kind 0 stores true and any
 * other kind stores false. The action always runs before the state is written, and invoke returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagSetter implements Function0 {
    public final byte kind;
    public final Function0 action;
    public final MutableState state;

    /**
     * Argument order differs from field order: kind comes last in the constructor.
     */
    public FlagSetter(Function0 function0, MutableState mutableState, byte b) {
        kind = b;
        this.action = function0;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = kind;
        Function0 function0 = this.action;
        MutableState mutableState = this.state;
        switch (i) {
            case 0:
                function0.invoke();
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                function0.invoke();
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
