/*
 * Hilt entry point in the fragment component whose method fills in a ReportCompleteDialog's
 * injected members.
 */
package com.cysalix.weather.rainbow.ai.presentation.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ReportCompleteDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ReportCompleteDialog_GeneratedInjector {
  void injectReportCompleteDialog(ReportCompleteDialog reportCompleteDialog);
}
