/*
 * Declares the hook through which the fragment-level component fills the injected fields of a
 * RewardOrSubscribeBSDialogFragment that already exists.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RewardOrSubscribeBSDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RewardOrSubscribeBSDialogFragment_GeneratedInjector {
  /**
   * Sets fields on the given fragment and does not create one.
   */
  void injectRewardOrSubscribeBSDialogFragment(
      RewardOrSubscribeBSDialogFragment rewardOrSubscribeBSDialogFragment);
}
