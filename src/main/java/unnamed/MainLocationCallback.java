/*
 * Receives fused location updates for MainActivity and behaves by mode. In mode 0 it serves a
 * one-shot fast fix: the first non-null location reaches the activity flagged true, after which
 * the callback unregisters itself from the activity's location client and clears the activity's
 * fastLocationCallback. In every other mode each location is passed on flagged false, and mode 1
 * also reports availability changes.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;
import com.cysalix.weather.rainbow.ai.presentation.MainActivity;

import java.util.List;

public final class MainLocationCallback extends BaseLocationCallback {
   public final byte mode;
   public final MainActivity activity;

   public MainLocationCallback(MainActivity activity, byte mode) {
      this.mode = mode;
      this.activity = activity;
   }

   public final void setLocationEnabled(boolean locationEnabled) {}

   @Override
   public final void onLocationAvailability(LocationAvailability locationAvailability) {
      // a status below 1000 counts as available
      boolean available = locationAvailability.v < 1000;
      // Only mode 1 reacts. When the device reports location unavailable but WidgetUtils says it
      // is enabled, the activity is left untouched and only a warning is logged.
      switch(this.mode) {
      case 1:
         AppLog.logger.debug("onLocationAvailability=" + available);
         if(!available && WidgetUtils.isLocationEnabled(this.activity)) {
            AppLog.logger.warn("device mismatch in location availability.");
         } else {
            Boolean availableValue = available;
            this.activity.updateLocationAvailability(availableValue);
         }
         break;
      default:
         break;
      }

   }

   @Override
   public final void onLocationResult(LocationResult locationResult) {
      // Only the newest, last entry is used; an empty list gives null and the callback does
      // nothing.
      List locations = locationResult.d;
      int size = locations.size();
      Location location;
      if(size == 0) {
         location = null;
      } else {
         location = (Location)locations.get(size - 1);
      }
      if(location != null) {
         switch(this.mode) {
         case 0:
            AppLog.logger.debug("fastLocation=" + location);
            this.activity.onLocationReceived(location, true);
            LocationProvider provider = this.activity.getLocationProvider();
            ((FusedLocationClient)provider.client).removeLocationUpdates(this);
            this.activity.fastLocationCallback = null;
            break;
         default:
            AppLog.logger.debug("onLocationResult lastLocation=" + location);
            this.activity.onLocationReceived(location, false);
         }
      }

   }
}
