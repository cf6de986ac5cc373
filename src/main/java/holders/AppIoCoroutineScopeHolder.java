package holders;

import com.cysalix.weather.rainbow.ai.presentation.di.UtilsModule_ProvidesAppIoCoroutineScopeFactory;

/**
 * Instance holder of UtilsModule_ProvidesAppIoCoroutineScopeFactory, which has no fields: one factory serves every caller.
 */
public final class AppIoCoroutineScopeHolder {
  public static final UtilsModule_ProvidesAppIoCoroutineScopeFactory INSTANCE = new UtilsModule_ProvidesAppIoCoroutineScopeFactory();
}
