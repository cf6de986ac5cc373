/*
 * Builds AdSdkInitializer objects for injection by taking a CoroutineScope from a provider and
 * passing it to the constructor. The Singleton scope and the AppMainCoroutineScope qualifier
 * appear only as annotations, and get() itself makes a new object on each call.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.cysalix.weather.rainbow.ai.presentation.di.AppMainCoroutineScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AdSdkInitializer_Factory implements Factory<AdSdkInitializer> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public AdSdkInitializer_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public AdSdkInitializer get() {
    // The scope is read from the provider on each call and is never stored here, so two calls can
    // give objects bound to different scopes if the provider returns different ones.
    return newInstance(coroutineScopeProvider.get());
  }

  public static AdSdkInitializer_Factory create(Provider<CoroutineScope> coroutineScopeProvider) {
    return new AdSdkInitializer_Factory(coroutineScopeProvider);
  }

  public static AdSdkInitializer newInstance(CoroutineScope coroutineScope) {
    return new AdSdkInitializer(coroutineScope);
  }
}
