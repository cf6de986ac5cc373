/*
 * Adds injection for the player-style subscription screen in onboarding. It overrides inject
 * without calling super, and its private injected flag makes later calls no-ops after the first
 * injection.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription;

import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionPlayerFragment;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SubscriptionPlayerOnboardingFragment extends SubscriptionPlayerFragment {
  private boolean injected = false;

  Hilt_SubscriptionPlayerOnboardingFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SubscriptionPlayerOnboardingFragment_GeneratedInjector) this.generatedComponent()).injectSubscriptionPlayerOnboardingFragment(UnsafeCasts.<SubscriptionPlayerOnboardingFragment>unsafeCast(this));
    }
  }
}
