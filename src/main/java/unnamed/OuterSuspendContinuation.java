/*
 * Holds the saved flag, timeout, step state and result of ForecastViewModel.fetchForecast so that
 * call can resume after it suspends.
 */
package unnamed;

public final class OuterSuspendContinuation extends ContinuationImpl {
    public boolean started;
    public int state;
    public long timeout;
    public Object result;
    public final ForecastViewModel viewModel;
    
    public OuterSuspendContinuation(final ForecastViewModel viewModel, final ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = viewModel;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit of state marks the next fetchForecast call as a resumption from these saved
        // fields.
        this.state |= Integer.MIN_VALUE;
        final ForecastCompanion companion = ForecastViewModel.Companion;
        return this.viewModel.fetchForecast(false, 0L, this);
    }
}
