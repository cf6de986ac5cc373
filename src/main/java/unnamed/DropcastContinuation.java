/*
 * Continuation for a suspending DropcastService.loadForecast call: its fields keep that call's
 * state between suspensions, and resuming it hands the delivered result back to loadForecast
 * together with this object.
 */
package unnamed;

import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore;
import com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService;

public final class DropcastContinuation extends ContinuationImpl {
    public ForecastDataStore cachedStore;
    public Long cacheKey;
    public double latitude;
    public double longitude;
    public long timeMillis;
    public ForecastDataStore dataStore;
    public Object result;
    public int label;
    public int savedInt;
    public final DropcastService service;

    public DropcastContinuation(DropcastService dropcastService, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.service = dropcastService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption of the suspended method.
        this.label |= Integer.MIN_VALUE;
        DropcastServiceCompanion companion = DropcastService.Companion;
        // The zero and null arguments do not matter here, since the resumed loadForecast takes its
        // state from this object's fields and result.
        return service.loadForecast(0.0, 0.0, 0L, null, this);
    }
}
