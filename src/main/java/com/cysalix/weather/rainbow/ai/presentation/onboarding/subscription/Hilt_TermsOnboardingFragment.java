/*
 * Extends the terms page for onboarding; its inject replaces the inherited one without calling
 * super and runs this class's injector once, guarded by a private flag.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription;

import com.cysalix.weather.rainbow.ai.presentation.settings.TermsFragment;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TermsOnboardingFragment extends TermsFragment {
  private boolean injected = false;

  Hilt_TermsOnboardingFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TermsOnboardingFragment_GeneratedInjector) this.generatedComponent()).injectTermsOnboardingFragment(UnsafeCasts.<TermsOnboardingFragment>unsafeCast(this));
    }
  }
}
