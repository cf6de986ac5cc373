/*
 * Wraps a dispatcher so that each subscriber passed to handle is subscribed through a wrapper
 * built around target; kind, fixed at construction, picks the wrapper and the type target is cast
 * to.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class WrappingAction extends BaseActionWrapper {

    /**
     * 0 for an ActionTarget;
     * 1 for a ViewHolderRef;
     * anything else for another ActionDispatcher
     */
    public final byte kind;
    
    @NonNull
    public final Object target;

    public WrappingAction(ActionDispatcher dispatcher, Object target, byte kind) {
        super(dispatcher);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handle(@NonNull ActionSubscriber action) {
        // The constructor stores target without checking it, so a target whose type doesn't match
        // kind throws ClassCastException here, when handle runs.
        if (kind == 0) {
            dispatcher.subscribe(
                    new TargetSubscriber(
                            action,
                            (ActionTarget) target,
                            (byte) 0
                    )
            );
        } else
        if (kind == 1) {
            dispatcher.subscribe(
                    new ViewHolderRefSubscriber(
                            action,
                            (ViewHolderRef) target
                    )
            );
        }
        else {
            dispatcher.subscribe(
                    new ChainedSubscriber(
                            action,
                            (ActionDispatcher) target,
                            (byte) 3
                    )
            );
        }
    }
}
