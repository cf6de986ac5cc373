/*
 * Declares the entry point through which the activity component injects a SubscriptionActivity.
 * Hilt_SubscriptionActivity.inject() casts its component to this interface and calls it once.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SubscriptionActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SubscriptionActivity_GeneratedInjector {
  void injectSubscriptionActivity(SubscriptionActivity subscriptionActivity);
}
