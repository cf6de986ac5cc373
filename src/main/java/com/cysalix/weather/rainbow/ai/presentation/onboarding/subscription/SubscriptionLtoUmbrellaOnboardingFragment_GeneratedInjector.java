package com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

// this class works with Hilt to inject Fragments with @AndroidEntryPoint. These are made from
// dependency injection - do not edit, it is regenerated
@OriginatingElement(
    topLevelClass = SubscriptionLtoUmbrellaOnboardingFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SubscriptionLtoUmbrellaOnboardingFragment_GeneratedInjector {
  void injectSubscriptionLtoUmbrellaOnboardingFragment(
      SubscriptionLtoUmbrellaOnboardingFragment subscriptionLtoUmbrellaOnboardingFragment);
}
