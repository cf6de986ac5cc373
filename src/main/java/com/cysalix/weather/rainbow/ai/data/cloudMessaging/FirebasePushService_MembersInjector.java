/*
 * Fills the pushService field of a FirebasePushService. injectMembers fetches a PushService from
 * the stored provider and hands it to the static setter, which assigns the field directly.
 */
package com.cysalix.weather.rainbow.ai.data.cloudMessaging;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class FirebasePushService_MembersInjector implements MembersInjector<FirebasePushService> {
  private final Provider<PushService> pushServiceProvider;

  public FirebasePushService_MembersInjector(Provider<PushService> pushServiceProvider) {
    this.pushServiceProvider = pushServiceProvider;
  }

  public static MembersInjector<FirebasePushService> create(
      Provider<PushService> pushServiceProvider) {
    return new FirebasePushService_MembersInjector(pushServiceProvider);
  }

  @Override
  public void injectMembers(FirebasePushService instance) {
    // Each injection makes a fresh get() call, so whether services share one PushService depends
    // on how the provider is scoped.
    injectPushService(instance, pushServiceProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.data.cloudMessaging.FirebasePushService.pushService")
  public static void injectPushService(FirebasePushService instance, PushService pushService) {
    // The field is assigned directly, so it must stay visible from this package.
    instance.pushService = pushService;
  }
}
