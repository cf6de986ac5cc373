/*
 * Suspension frame for owner.collect: invokeSuspend stores the resumed value, sets the sign bit of
 * label while keeping its lower bits, and calls collect again with this frame.
 */
package unnamed;

import java.util.Iterator;

public final class ResumableContinuation extends SuspendFrame {
    public Iterator iterator;
    public SnapshotCallback upstream;
    public final SnapshotCallback owner;
    public Object result;
    public int label;

    public ResumableContinuation(SnapshotCallback snapshotCallback, SuspendFrame completion) {
        super(completion);
        this.owner = snapshotCallback;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(this);
    }
}
