package unnamed;

import com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment;

// Bridges a suspending call into a continuation that can resume the fragment from stored state.
public final class TempForecastContinuation extends ContinuationImpl {
    public byte flag;
    public Object result;
    public int label;
    public final TempForecastBSDialogFragment fragment;

    public TempForecastContinuation(TempForecastBSDialogFragment fragment, ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return fragment.showTempLocationIfNeeded(this);
    }
}
