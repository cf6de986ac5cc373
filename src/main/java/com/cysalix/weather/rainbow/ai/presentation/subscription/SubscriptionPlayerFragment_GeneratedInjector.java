/*
 * Declares the entry point installed in FragmentComponent that injects a
 * SubscriptionPlayerFragment. The fragment's component is cast to this interface to fill its
 * fields.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SubscriptionPlayerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SubscriptionPlayerFragment_GeneratedInjector {
  void injectSubscriptionPlayerFragment(SubscriptionPlayerFragment subscriptionPlayerFragment);
}
