/*
 * Fills the dependencies of WidgetProvider5x2 the first time a broadcast arrives, before the
 * premium provider base handles it. inject casts the application-level component taken from the
 * context to WidgetProvider5x2_GeneratedInjector and injects this receiver once.
 */
package com.cysalix.weather.rainbow.ai.presentation.widget;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WidgetProvider5x2 extends AbstractPremiumWidgetProvider {
  /**
   * The field is volatile so that a thread which reads true outside the lock also sees the fields
   * injected under it.
   */
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  public void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        // This second check stops a second injection when two threads both pass the outer check.
        if (!injected) {
          ((WidgetProvider5x2_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectWidgetProvider5x2(UnsafeCasts.<WidgetProvider5x2>unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  @Override
  @CallSuper
  public void onReceive(Context context, Intent intent) {
    // Injection runs first so the fields are set before super.onReceive runs.
    inject(context);
    super.onReceive(context, intent);
  }
}
