/*
 * Sets the one injected field of a Player, analyticsManager. injectMembers takes a value from the
 * provider on every call and passes it to the static injectAnalyticsManager, which assigns the
 * field directly. That direct assignment needs the field to be visible within this package.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map.player;

import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class Player_MembersInjector implements MembersInjector<Player> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public Player_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<Player> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new Player_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(Player instance) {
    // get is called once per injection, so whether players share an AnalyticsManager depends on
    // how the provider is bound.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.main.map.player.Player.analyticsManager")
  public static void injectAnalyticsManager(Player instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
