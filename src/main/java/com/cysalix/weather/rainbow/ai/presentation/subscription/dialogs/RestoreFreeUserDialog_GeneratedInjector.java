/*
 * Hilt entry point in the fragment component through which a RestoreFreeUserDialog receives its
 * injected members. Hilt makes the fragment component implement this interface.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription.dialogs;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RestoreFreeUserDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RestoreFreeUserDialog_GeneratedInjector {
  void injectRestoreFreeUserDialog(RestoreFreeUserDialog restoreFreeUserDialog);
}
