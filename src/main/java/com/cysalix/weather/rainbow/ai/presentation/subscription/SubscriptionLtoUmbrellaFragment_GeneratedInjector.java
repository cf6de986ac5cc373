/*
 * Declares the entry point installed in FragmentComponent that injects a
 * SubscriptionLtoUmbrellaFragment. The fragment's component is cast to this interface when its
 * fields are filled.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SubscriptionLtoUmbrellaFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SubscriptionLtoUmbrellaFragment_GeneratedInjector {
  void injectSubscriptionLtoUmbrellaFragment(
      SubscriptionLtoUmbrellaFragment subscriptionLtoUmbrellaFragment);
}
