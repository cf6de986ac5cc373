package holders;

import com.cysalix.weather.rainbow.ai.data.logging.FirebaseCrashlyticsWrapper_Factory;

/**
 * Instance holder of FirebaseCrashlyticsWrapper_Factory, which has no fields: one factory serves every caller.
 */
public final class FactoryHolder {
  public static final FirebaseCrashlyticsWrapper_Factory INSTANCE = new FirebaseCrashlyticsWrapper_Factory();
}
