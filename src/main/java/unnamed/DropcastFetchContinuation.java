/*
 * Resumable state for a DropcastService.fetchForecast call, holding the delivered result, a state
 * word, and a saved latitude, longitude and data store. On resume it stores the result, sets the
 * top bit of continuationState, and calls fetchForecast again with itself as the continuation.
 */
package unnamed;

import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore;
import com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService;

public final class DropcastFetchContinuation extends BaseContinuation {

    public Object result;
    public final DropcastService service;
    public int continuationState;

    public double latitude;
    public double longitude;
    public ForecastDataStore dataStore;

    public DropcastFetchContinuation(DropcastService service, BaseContinuation continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.continuationState |= Integer.MIN_VALUE;
        DropcastNotifier notifier = DropcastService.NOTIFIER;

        return this.service.fetchForecast(0.0, 0.0, null, this);
    }
}
