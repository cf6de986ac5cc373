/*
 * Guard that admits one holder at a time. tryEnter refuses while an owner is set and otherwise
 * marks the owner as pending. release clears the owner and returns no continuations.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class OneShotGuard extends OneShotGuardBase {
    public final AtomicReference owner = new AtomicReference<>(null);

    @Override
    public final boolean tryEnter(GuardRequest context) {
        if (owner.get() != null) {
            return false;
        }
        owner.set(CoroutineResult.PENDING);
        return true;
    }

    @Override
    public final CoroutineContinuation[] release(GuardRequest resume) {
        owner.set(null);
        return GuardEmptyResult.EMPTY_CONTINUATIONS;
    }
}
