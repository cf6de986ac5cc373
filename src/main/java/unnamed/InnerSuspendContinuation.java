/*
 * Holds the saved locals and step label of ChannelCollector.emitAll so that call can pick up where
 * it suspended.
 */
package unnamed;

public final class InnerSuspendContinuation extends ContinuationImpl {
    public Object savedValue;
    public Emitter savedEmitter;
    public int savedIndex;
    public int savedCount;
    public int label;
    public Object result;
    public final ChannelCollector collector;
    
    public InnerSuspendContinuation(final ChannelCollector collector, final ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.collector = collector;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit of label marks the next emitAll call as a resumption from these
        // saved fields.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emitAll(null, null, this);
    }
}
