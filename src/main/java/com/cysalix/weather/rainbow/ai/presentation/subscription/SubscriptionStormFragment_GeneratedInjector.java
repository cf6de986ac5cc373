/*
 * Declares the entry point installed in FragmentComponent that injects a
 * SubscriptionStormFragment. The fragment's component is cast to this interface to set its fields.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SubscriptionStormFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SubscriptionStormFragment_GeneratedInjector {
  void injectSubscriptionStormFragment(SubscriptionStormFragment subscriptionStormFragment);
}
