package holder;

import com.cysalix.weather.rainbow.ai.presentation.location.GoogleGeofenceController_Factory;

/**
 * Instance holder of GoogleGeofenceController_Factory, which has no fields: one factory serves every caller.
 */
public final class GoogleGeofenceControllerHolder {
  public static final GoogleGeofenceController_Factory INSTANCE = new GoogleGeofenceController_Factory();
}
