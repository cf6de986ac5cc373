/*
 * Adds injection for the storm-themed subscription screen in onboarding. The overriding inject
 * never calls super; its own flag is set first, so this class's injector runs once.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription;

import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionStormFragment;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SubscriptionStormOnboardingFragment extends SubscriptionStormFragment {
  private boolean injected = false;

  Hilt_SubscriptionStormOnboardingFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SubscriptionStormOnboardingFragment_GeneratedInjector) this.generatedComponent()).injectSubscriptionStormOnboardingFragment(UnsafeCasts.<SubscriptionStormOnboardingFragment>unsafeCast(this));
    }
  }
}
