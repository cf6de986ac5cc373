/*
 * Continuation holding the suspended state of SettingsObserver.collectSuspending. On resume it
 * stores the result, sets the sign bit of label, and calls collectSuspending again, passing itself
 * back in.
 */
package unnamed;

public final class StateMachineContinuation2
        extends ContinuationImpl {
    public SettingsObserver L$0;
    public Object result;
    public int label;
    public final SettingsObserver this$0;

    public StateMachineContinuation2(SettingsObserver settingsObserver, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = settingsObserver;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collectSuspending(this);
    }
}
