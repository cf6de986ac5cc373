/*
 * Fills the dependencies of WidgetProvider2X2Free the first time a broadcast arrives, then hands
 * it to the plain AbstractWidgetProvider base rather than the premium one. inject casts the
 * application-level component taken from the context to WidgetProvider2X2Free_GeneratedInjector
 * and injects this receiver once.
 */
package com.cysalix.weather.rainbow.ai.presentation.widget;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WidgetProvider2X2Free extends AbstractWidgetProvider {
  /**
   * The field is volatile so that a thread which reads true without taking the lock also sees the
   * fields injected under it.
   */
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  public void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        // This rechecks under the lock, so two threads that both passed the outer check inject
        // only once.
        if (!injected) {
          ((WidgetProvider2X2Free_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectWidgetProvider2X2Free(UnsafeCasts.<WidgetProvider2X2Free>unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  @Override
  @CallSuper
  public void onReceive(Context context, Intent intent) {
    // The fields are injected before the base class handles the broadcast.
    inject(context);
    super.onReceive(context, intent);
  }
}
