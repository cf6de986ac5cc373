/*
 * Answers the search engine's location queries from a Mapbox platform location provider, returning
 * the point cached in lastLocation. If permission is granted, the constructor asks once for the
 * last known location. getLocation checks permission on every call and starts updates when no
 * polling job exists and the cached fix is at least 30 seconds old. startUpdates registers the
 * observer and launches a polling coroutine on the main dispatcher, and stopUpdates removes the
 * observer and cancels both the pending request and the job.
 */
package unnamed;

import android.app.Application;

import com.mapbox.common.Cancelable;
import com.mapbox.common.CommonSdkLog;
import com.mapbox.geojson.Point;
import com.mapbox.search.internal.bindgen.LocationProvider;
import com.mapbox.search.internal.bindgen.LonLatBBox;

import kotlin.jvm.functions.Function1;

public final class PlatformLocationProvider implements LocationProvider {
    public final Application application;
    public CoroutineTask locationJob;
    public final LocationUpdateObserver locationObserver;
    public final com.mapbox.common.location.LocationProvider platformProvider;
    public Cancelable pendingRequest;
    public final StateFactory clock = new StateFactory((byte) 0);
    /**
     * Starts with no point and timestamp 0, so the first permitted getLocation call always finds
     * it stale and starts updates.
     */
    public volatile LocationInfo lastLocation = new LocationInfo(null, 0L);
    public final Function1 permissionCheck;

    public PlatformLocationProvider(Application application,
            com.mapbox.common.location.LocationProvider mapboxLocationProvider) {
        this.permissionCheck = new SwitchLambda(application, (byte) 23);
        this.application = application;
        this.platformProvider = mapboxLocationProvider;
        this.locationObserver = new LocationUpdateObserver(this);
        // Permission is checked only once here; without it no request is made and pendingRequest
        // stays null.
        if (((Boolean) ((SwitchLambda) this.permissionCheck).invoke(this.application)).booleanValue()) {
            if (mapboxLocationProvider != null) {
                this.pendingRequest = mapboxLocationProvider.getLastLocation(new CallbackDispatcher(this, (byte) 9));
            }
        } else {
            CommonSdkLog.INSTANCE.logi(null, "Location permission is not granted");
        }
    }

    public final void startUpdates() {
        com.mapbox.common.location.LocationProvider locationProvider = this.platformProvider;
        if (locationProvider != null) {
            locationProvider.addLocationObserver(this.locationObserver);
        }
        // The previous job is cancelled before a new one is launched, so repeated calls never
        // leave two polling jobs running.
        CancellableTask job = this.locationJob;
        if (job != null) {
            job.cancel(null);
        }
        this.locationJob = CoroutineLaunch.launch(Scopes.of(DispatcherProvider.main()), null, null,
                new LocationPollTask(1000L, this, null), 3);
    }

    public final void stopUpdates() {
        com.mapbox.common.location.LocationProvider locationProvider = this.platformProvider;
        if (locationProvider != null) {
            locationProvider.removeLocationObserver(this.locationObserver);
        }
        Cancelable cancelable = this.pendingRequest;
        if (cancelable != null) {
            cancelable.cancel();
        }
        this.pendingRequest = null;
        CancellableTask job = this.locationJob;
        if (job != null) {
            job.cancel(null);
        }
        // Clearing the job lets a later getLocation call start updates again once the cache is
        // stale.
        this.locationJob = null;
    }

    @Override
    public final Point getLocation() {
        if (!((Boolean) this.permissionCheck.invoke(this.application)).booleanValue()) {
            return null;
        }
        // Example: with a cached timestamp of 100000 ms, a call at 131000 ms starts updates
        // because 130000 <= 131000, while a call at 120000 ms does not. Either way the point
        // returned is the one already cached.
        if (this.locationJob == null && this.lastLocation.timestamp + 30000L <= System.currentTimeMillis()) {
            startUpdates();
        }
        return this.lastLocation.point;
    }

    @Override
    public final LonLatBBox getViewport() {
        throw new UnimplementedError(null, 1, null);
    }
}
