/*
 * Adds injection for the onboarding version of the subscription screen: the overriding inject
 * skips the superclass version and runs this class's injector once, with the private flag stopping
 * any repeat.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription;

import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionFragment;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SubscriptionOnboardingFragment extends SubscriptionFragment {
  private boolean injected = false;

  Hilt_SubscriptionOnboardingFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SubscriptionOnboardingFragment_GeneratedInjector) this.generatedComponent()).injectSubscriptionOnboardingFragment(UnsafeCasts.<SubscriptionOnboardingFragment>unsafeCast(this));
    }
  }
}
