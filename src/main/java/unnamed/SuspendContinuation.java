/*
 * Resumption frame for SuspendService.execute. It stores the resumed result and re-enters execute
 * with itself, so the service continues from this frame's saved fields.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationFrame {
    public SuspendService owner;
    public PendingValue pending;
    public Object result;
    public int label;
    public final SuspendService helper;

    public SuspendContinuation(SuspendService service, ContinuationFrame continuation) {
        super(continuation);
        this.helper = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and leaves its low 31 bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.helper.execute(this);
    }
}
