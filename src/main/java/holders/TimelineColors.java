package holders;

import com.cysalix.weather.rainbow.ai.presentation.di.UtilsModule_ProvidesAppMainCoroutineScopeFactory;

/**
 * Instance holder of UtilsModule_ProvidesAppMainCoroutineScopeFactory, which has no fields: one factory serves every caller.
 */
public final class TimelineColors {
  public static final UtilsModule_ProvidesAppMainCoroutineScopeFactory INSTANCE = new UtilsModule_ProvidesAppMainCoroutineScopeFactory();
}
