/*
 * Waits for the deadline in a shared DelayedState, then runs its action once. A kind 1 task, as
 * scheduled here, only posts a kind 0 task to the executor. Kind 0 rechecks the deadline, then
 * either reschedules or runs the action.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class DelayedTask implements Runnable {
    public final DelayedState state;
    public final byte kind;

    public DelayedTask(DelayedState delayedState, byte b) {
        this.kind = b;
        this.state = delayedState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.kind;
        DelayedState delayedState = this.state;
        switch (b) {
            case 0:
                if (!delayedState.running) {
                    delayedState.future = null;
                    return;
                }
                long nowNanos = delayedState.clock.now();
                // With a deadline of 5,000,000 and a now of 3,000,000, the remaining 2,000,000 ns
                // are waited again, so a deadline moved later is honoured.
                long remaining = delayedState.deadline - nowNanos;
                if (remaining > 0) {
                    delayedState.future = delayedState.scheduler.schedule(new DelayedTask(delayedState, (byte) 1), remaining, TimeUnit.NANOSECONDS);
                    return;
                }
                delayedState.running = false;
                delayedState.future = null;
                delayedState.action.run();
                return;
            default:
                delayedState.executor.execute(new DelayedTask(delayedState, (byte) 0));
                return;
        }
    }
}
