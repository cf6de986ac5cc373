/*
 * Sets SubscriptionActivity's injected fields. injectMembers takes InternalStorage from its
 * provider and passes it to the BaseThemeActivity setter, because that field is injected as part
 * of the superclass. It then writes RemoteConfig through its own setter. Both providers are asked
 * again on every call.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription;

import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig;
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;
import com.cysalix.weather.rainbow.ai.presentation.base.BaseThemeActivity_MembersInjector;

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
public final class SubscriptionActivity_MembersInjector implements MembersInjector<SubscriptionActivity> {
  // Feeds the InternalStorage field that BaseThemeActivity_MembersInjector writes.
  private final Provider<InternalStorage> internalStorageProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public SubscriptionActivity_MembersInjector(Provider<InternalStorage> internalStorageProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.internalStorageProvider = internalStorageProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  // Returns a new injector on every call, wrapping the two providers unchanged.
  public static MembersInjector<SubscriptionActivity> create(
      Provider<InternalStorage> internalStorageProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new SubscriptionActivity_MembersInjector(internalStorageProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(SubscriptionActivity instance) {
    // The superclass setter is reused here, so this class only writes the field declared on
    // SubscriptionActivity itself.
    BaseThemeActivity_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionActivity.remoteConfig")
  public static void injectRemoteConfig(SubscriptionActivity instance, RemoteConfig remoteConfig) {
    // Direct assignment with no null check, so the remoteConfig field on SubscriptionActivity has
    // to stay visible to this package.
    instance.remoteConfig = remoteConfig;
  }
}
