/*
 * Hilt entry point in the fragment component through which a SubscriptionThankYouBSDialogFragment
 * receives its injected members. Hilt makes the fragment component implement this interface, and
 * the fragment is passed to the single method below.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription.dialogs;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SubscriptionThankYouBSDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SubscriptionThankYouBSDialogFragment_GeneratedInjector {
  void injectSubscriptionThankYouBSDialogFragment(
      SubscriptionThankYouBSDialogFragment subscriptionThankYouBSDialogFragment);
}
