/*
 * Keeps TimedOperation.run's state across suspension points in fields. invokeSuspend stores the
 * resumed value, sets the sign bit of label, and calls run again with this same frame.
 */
package unnamed;

public final class SuspendStep extends SuspendContinuation {
    public Long deadline;
    public Object result;
    public Long startedAt;
    public int label;
    public final TimedOperation owner;

    public SuspendStep(TimedOperation owner, SuspendContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(this);
    }
}
