/*
 * Exposes the platform MeasurementManager through continuation-based methods. Each method first
 * wraps the intercepted continuation in a cancellable ContinuationWrapper. The status, source and
 * trigger calls then pass the manager a MeasurementCallback and a ContinuationCallback built on
 * that wrapper, and return what the wrapper yields. The manager is fetched once in the constructor
 * and shared by every call.
 */
package unnamed;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import kotlin.Unit;

public final class MeasurementClient extends ContentSlots {
    public final MeasurementManager measurementManager;

    public MeasurementClient(Context context) {
        Object systemService = context.getSystemService(MeasurementManager.class);
        this.measurementManager = (MeasurementManager) systemService;
    }

    // Never builds the request: always ends in a NullPointerException.
    public Object deleteRegistrations(DeletionInput deletionInput, Continuation<? super Unit> continuation) {
        new ContinuationWrapper(1, Trees.intercepted(continuation)).enableCancellation();
        new DeletionRequest.Builder();
        throw null;
    }

    public Object getMeasurementStatus(Continuation<? super Integer> continuation) {
        // The wrapper is created and made cancellable before the manager call because the callback
        // passed to the manager is built on it.
        ContinuationWrapper continuationWrapper = new ContinuationWrapper(1, Trees.intercepted(continuation));
        continuationWrapper.enableCancellation();
        this.measurementManager.getMeasurementApiStatus(new MeasurementCallback((byte) 2), new ContinuationCallback(continuationWrapper));
        // The wrapper's result, either the COROUTINE_SUSPENDED marker or a value already
        // delivered, is returned unchanged.
        Object result = continuationWrapper.getResult();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

    public Object registerSource(Uri uri, InputEvent inputEvent, Continuation<? super Unit> continuation) {
        ContinuationWrapper continuationWrapper = new ContinuationWrapper(1, Trees.intercepted(continuation));
        continuationWrapper.enableCancellation();
        this.measurementManager.registerSource(uri, inputEvent, new MeasurementCallback((byte) 2), new ContinuationCallback(continuationWrapper));
        Object result = continuationWrapper.getResult();
        // Passing the suspension marker up lets the caller suspend. Any other result means the
        // call already finished, and it is reported as Unit rather than as the delivered value.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public Object registerTrigger(Uri uri, Continuation<? super Unit> continuation) {
        ContinuationWrapper continuationWrapper = new ContinuationWrapper(1, Trees.intercepted(continuation));
        continuationWrapper.enableCancellation();
        // Same flow as registerSource, with only a URI to register.
        this.measurementManager.registerTrigger(uri, new MeasurementCallback((byte) 2), new ContinuationCallback(continuationWrapper));
        Object result = continuationWrapper.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    // Never completes: always ends in a NullPointerException.
    public Object registerWebSource(WebSourceInput webSourceInput, Continuation<? super Unit> continuation) {
        new ContinuationWrapper(1, Trees.intercepted(continuation)).enableCancellation();
        WebRegistration.prepareSource();
        throw null;
    }

    // Never completes: always ends in a NullPointerException.
    public Object registerWebTrigger(WebTriggerInput webTriggerInput, Continuation<? super Unit> continuation) {
        new ContinuationWrapper(1, Trees.intercepted(continuation)).enableCancellation();
        WebRegistration.prepareTrigger();
        throw null;
    }
}
