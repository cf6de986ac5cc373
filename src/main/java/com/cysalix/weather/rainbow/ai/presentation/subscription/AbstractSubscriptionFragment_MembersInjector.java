/*
 * Fills the injected fields of an AbstractSubscriptionFragment. injectMembers asks each of the
 * three providers for a value and writes it into the fragment: the analytics manager goes through
 * the BaseFragment injector, and the app config and purchases helper go through the two static
 * setters here. The setters are public and static, so an injector for a subclass can call them
 * with values it already holds. Each injectMembers call asks every provider again, so whether
 * fragments share these objects depends on how the providers are scoped.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription;

import androidx.viewbinding.ViewBinding;

import com.cysalix.weather.rainbow.ai.domain.model.AppConfig;
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;
import com.cysalix.weather.rainbow.ai.presentation.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AbstractSubscriptionFragment_MembersInjector<T extends ViewBinding> implements MembersInjector<AbstractSubscriptionFragment<T>> {
  // Supplies the AnalyticsManager, which is handed to BaseFragment_MembersInjector rather than
  // written by a setter in this class.
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<AppConfig> appConfigProvider;

  private final Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider;

  public AbstractSubscriptionFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<AppConfig> appConfigProvider,
      Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.appConfigProvider = appConfigProvider;
    this.platformPurchasesHelperProvider = platformPurchasesHelperProvider;
  }

  // Returns a new injector on every call. T is only carried through the types, so the same logic
  // serves every ViewBinding type.
  public static <T extends ViewBinding> MembersInjector<AbstractSubscriptionFragment<T>> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<AppConfig> appConfigProvider,
      Provider<PlatformPurchasesHelper> platformPurchasesHelperProvider) {
    return new AbstractSubscriptionFragment_MembersInjector<T>(analyticsManagerProvider, appConfigProvider, platformPurchasesHelperProvider);
  }

  @Override
  public void injectMembers(AbstractSubscriptionFragment<T> instance) {
    // The analytics field belongs to BaseFragment's injection, so its setter is reused here. This
    // class writes only its own two fields.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectPlatformPurchasesHelper(instance, platformPurchasesHelperProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.subscription.AbstractSubscriptionFragment.appConfig")
  public static <T extends ViewBinding> void injectAppConfig(AbstractSubscriptionFragment<T> instance,
      AppConfig appConfig) {
    // Plain field assignment with no null check, so a null passed in is stored as is.
    instance.appConfig = appConfig;
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.subscription.AbstractSubscriptionFragment.platformPurchasesHelper")
  public static <T extends ViewBinding> void injectPlatformPurchasesHelper(
      AbstractSubscriptionFragment<T> instance,
      PlatformPurchasesHelper platformPurchasesHelper) {
    // Writes the field directly, so the field on AbstractSubscriptionFragment has to stay visible
    // to this package.
    instance.platformPurchasesHelper = platformPurchasesHelper;
  }
}
