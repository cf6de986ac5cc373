/*
 * Registers one geofence around the given location, with an intent that targets
 * GoogleGeofenceBroadcastReceiver under the action ACTION_GEOFENCE_LOCATION. The radius starts at
 * 500 metres. Unless distance is ignored, it can be replaced by the distance the device would
 * cover in five minutes at the speed implied by the previously stored location. A first client
 * call carries the request id. Then the coordinates and radius are checked, the add request and
 * PendingIntent are built, and success and failure listeners are attached to the resulting task.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;

import com.cysalix.weather.rainbow.ai.presentation.location.GoogleGeofenceBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

public final class GeofenceStarter {
    public final ForecastSource locationStore;
    public final SettingsProvider settingsProvider;
    public final AnalyticsProvider logger;

    public GeofenceStarter(ForecastSource locationStore, SettingsProvider settingsProvider, AnalyticsProvider logger) {
        locationStore.getClass();
        settingsProvider.getClass();
        this.locationStore = locationStore;
        this.settingsProvider = settingsProvider;
        this.logger = logger;
        AppLog.sink.log("GeofenceStarter init");
    }

    public final void addGeofence(Context context, CurLocationDataStore prevLocation, Location location, boolean ignoreDistance) {
        context.getClass();
        location.getClass();
        // Returns before any client work unless both permission checks pass.
        if (!WidgetUtils.hasLocationPermission(context) || !WidgetUtils.hasBackgroundLocationPermission(context)) {
            AppLog.sink.log("not enough permissions");
            return;
        }

        float radius = 500f;
        if (!ignoreDistance) {
            // A store that yields no Location is handled like a missing store, so the default
            // radius stays.
            Location prevLoc = prevLocation == null ? null : prevLocation.toLocation();
            if (prevLocation != null && prevLoc != null) {
                Dispatchers2 dispatcher = Clocks.e;
                long currentTimeMillis = DurationConversion.g(System.currentTimeMillis(), TimeUnit2.MILLISECONDS);
                long prevTimeMillis = DurationConversion.g(prevLocation.timestamp, TimeUnit2.MILLISECONDS);
                long timeDiff = Clocks.g(currentTimeMillis, prevTimeMillis);
                float distanceDiff = prevLoc.distanceTo(location);
                TimeUnit2 timeUnit = TimeUnit2.SECONDS;
                // Divides the distance by the elapsed time and multiplies by five minutes, both
                // taken in seconds. For example, 1000 m covered in 600 s gives 1000 / 600 * 300 =
                // 500.
                float wantedGeofenceRadius = distanceDiff / Clocks.i(timeDiff, timeUnit) * Clocks.i(DurationConversion.f(5, TimeUnit2.MINUTES), timeUnit);

                LogSink sink = AppLog.sink;
                String location2 = "curLocationDataStore=" + prevLocation + ", timeDiff=" + Clocks.j(timeDiff) + ", distanceDiff=" + distanceDiff + ", wantedGeofenceRadius=" + wantedGeofenceRadius;
                sink.log(location2);
                Float radiusValue = wantedGeofenceRadius;
                // The scaled radius is kept only if it lies in [500, 80000) and the elapsed time
                // compares above 20 seconds; otherwise 500 stays. A zero elapsed time yields
                // infinity or NaN, and both fail the range test.
                if (wantedGeofenceRadius >= 500.0F && wantedGeofenceRadius < 80000.0F && Clocks.c(timeDiff, DurationConversion.f(20, timeUnit)) > 0) {
                    radius = radiusValue;
                }
            }
        }
        this.settingsProvider.getClass();
        int apiField = sa4.a;
        Object apiKey = py8.C;
        p03 options = p03.b;
        fn api = k39.C;
        xm settings = ym.a;
        q03 client = new py8(context, null, api, settings, options);
        List requestConfig = CollectionUtils.singletonList("RAINBOW_GEOFENCE_REQUEST_ID");

        ChainBuilder builder = ChainBuilder.create();
        builder.parent = new ms0(requestConfig, false);
        builder.flags = 2425;
        // This call uses the same request id as the geofence built below and is issued before the
        // add call.
        client.c(1, builder.extend());
         double latitude = location.getLatitude();
         double longitude = location.getLongitude();

         // Each check hands its message and condition to CoroutinesKt.s. A NaN latitude fails
         // here, because NaN <= 90 is false.
         boolean validLatitude = !(latitude < -90.0) && latitude <= 90.0;
         CoroutinesKt.s("Invalid latitude: " + latitude, validLatitude);

         boolean validLongitude = !(longitude < -180.0) && longitude <= 180.0;
         CoroutinesKt.s("Invalid longitude: " + longitude, validLongitude);

         boolean validRadius = radius > 0.0f;
         CoroutinesKt.s("Invalid radius: " + radius, validRadius);

        float geofenceRadius = radius;
        List geofences = CollectionUtils.singletonList(new d79("RAINBOW_GEOFENCE_REQUEST_ID", 2, (short) 1, latitude, longitude, geofenceRadius, -1L, 0, -1));

        // Copies the non-null geofences. With the single element built above, the list always
        // holds exactly one entry.
        ArrayList list = new ArrayList();
        if (geofences != null && !geofences.isEmpty()) {
            for (d79 element : (List<d79>) geofences) {
                if (element == null) continue;
                list.add(element);
            }
        }

        String errorMessage = "No geofence has been added to this request.";
        CoroutinesKt.s(errorMessage, !list.isEmpty());

        Intent intent = new Intent(context, GoogleGeofenceBroadcastReceiver.class);
        intent.setAction("ACTION_GEOFENCE_LOCATION");

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_MUTABLE only exists from API 31 on
        if (Build.VERSION.SDK_INT >= 31) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent for
        // this intent instead of creating new ones.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);

        ky2 geofenceRequest = new ky2(list, 2, "", client.e);

         ChainBuilder builder2 = ChainBuilder.create();
        y29 task = new y29(geofenceRequest, pendingIntent, (byte)2);
        builder2.parent = task;
        builder2.flags = 2424;
        qp9 result = client.c(1, builder2.extend());

        // The success listener is built around the new location. The failure listener takes
        // nothing from this call.
        MultiActionFunction clickHandler = new MultiActionFunction(location, (byte)14);
        CallbackDispatcher listener = new CallbackDispatcher(clickHandler, (byte)5);
        result.addOnSuccessListener(listener);

        MultiDispatcher failureListener = new MultiDispatcher((byte)10);
        result.addOnFailureListener(failureListener);
    }
}
