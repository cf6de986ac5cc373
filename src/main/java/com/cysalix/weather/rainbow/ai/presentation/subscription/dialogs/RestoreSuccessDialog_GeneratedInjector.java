/*
 * Hilt entry point in the fragment component through which a RestoreSuccessDialog receives its
 * injected members. Hilt makes the fragment component implement this interface.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription.dialogs;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RestoreSuccessDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RestoreSuccessDialog_GeneratedInjector {
  void injectRestoreSuccessDialog(RestoreSuccessDialog restoreSuccessDialog);
}
