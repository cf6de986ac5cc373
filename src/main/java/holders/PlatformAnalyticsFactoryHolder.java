package holders;

import com.cysalix.weather.rainbow.ai.presentation.di.PlatformAnalyticsModule_ProvidePlatformAnalyticsFactory;

/**
 * Instance holder of PlatformAnalyticsModule_ProvidePlatformAnalyticsFactory, which has no fields: one factory serves every caller.
 */
public final class PlatformAnalyticsFactoryHolder {
  public static final PlatformAnalyticsModule_ProvidePlatformAnalyticsFactory INSTANCE = new PlatformAnalyticsModule_ProvidePlatformAnalyticsFactory();
}
