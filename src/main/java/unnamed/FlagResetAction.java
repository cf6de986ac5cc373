/*
 * A Kotlin Function0 that sets target.flag to false and returns Unit. kind chooses a switch
 * branch, and every branch, 0 or otherwise, performs the same reset.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagResetAction implements Function0 {
    public final byte kind;
    public final SettingsState target;

    public FlagResetAction(SettingsState target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.target.flag = false;
                return Unit.INSTANCE;
            default:
                this.target.flag = false;
                return Unit.INSTANCE;
        }
    }
}
