/*
 * Extends the privacy page for onboarding and replaces its inherited inject without calling super,
 * so only this class's injector runs, at most once, guarded by its own flag.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription;

import com.cysalix.weather.rainbow.ai.presentation.settings.PrivacyFragment;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PrivacyOnboardingFragment extends PrivacyFragment {
  private boolean injected = false;

  Hilt_PrivacyOnboardingFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PrivacyOnboardingFragment_GeneratedInjector) this.generatedComponent()).injectPrivacyOnboardingFragment(UnsafeCasts.<PrivacyOnboardingFragment>unsafeCast(this));
    }
  }
}
