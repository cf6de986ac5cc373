/*
 * A BroadcastReceiver base that injects BootCompleteReceiver's fields on the first onReceive. It
 * uses the injector interface implemented by the singleton component reached through the context.
 */
package com.cysalix.weather.rainbow.ai.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.OnReceiveBytecodeInjectionMarker;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

@OnReceiveBytecodeInjectionMarker
public abstract class Hilt_BootCompleteReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @Override
  @CallSuper
  public void onReceive(Context context, Intent intent) {
    // Subclasses must call super.onReceive before reading injected fields, as @CallSuper requires.
    inject(context);
  }

  public void inject(Context context) {
    // This is double-checked locking on the volatile flag, so later calls skip the lock and
    // concurrent first calls inject only once. The flag is set after injection succeeds, so an
    // exception leaves it false for a retry.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          BootCompleteReceiver_GeneratedInjector injector = (BootCompleteReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context);
          injector.injectBootCompleteReceiver((BootCompleteReceiver) UnsafeCasts.unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
