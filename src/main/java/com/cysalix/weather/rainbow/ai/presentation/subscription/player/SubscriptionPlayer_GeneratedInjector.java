/*
 * Hilt entry point in the view component through which a SubscriptionPlayer receives its injected
 * members. Hilt_SubscriptionPlayer.inject reaches it by casting the view's component to this type.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription.player;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SubscriptionPlayer.class
)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface SubscriptionPlayer_GeneratedInjector {
  void injectSubscriptionPlayer(SubscriptionPlayer subscriptionPlayer);
}
