/*
 * Suspended state for LocationWeatherRepository.refreshAddress: it holds the spilled locals and
 * the label, and resuming it calls refreshAddress again with this continuation.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public LookupState L$0;
    public LookupResult L$1;
    public LookupState L$2;
    public Object result;
    public int label;
    public final LocationWeatherRepository this$0;

    public ResumeContinuation(LocationWeatherRepository locationWeatherRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = locationWeatherRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resumption rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshAddress(null, this);
    }
}
