/*
 * Adds injection to the limited-time umbrella subscription screen for onboarding. Its inject
 * override does not call super, so only this class's injector runs, and only once thanks to the
 * private injected flag.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription;

import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionLtoUmbrellaFragment;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SubscriptionLtoUmbrellaOnboardingFragment extends SubscriptionLtoUmbrellaFragment {
  private boolean injected = false;

  Hilt_SubscriptionLtoUmbrellaOnboardingFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SubscriptionLtoUmbrellaOnboardingFragment_GeneratedInjector) this.generatedComponent()).injectSubscriptionLtoUmbrellaOnboardingFragment(UnsafeCasts.<SubscriptionLtoUmbrellaOnboardingFragment>unsafeCast(this));
    }
  }
}
