/*
 * A BroadcastReceiver base that fills GeofenceBroadcastReceiver's fields on the first onReceive.
 * It uses the injector interface implemented by the singleton component obtained from the context.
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
public abstract class Hilt_GeofenceBroadcastReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @Override
  @CallSuper
  public void onReceive(Context context, Intent intent) {
    // An override must call super.onReceive, per @CallSuper, before it uses any injected field.
    inject(context);
  }

  public void inject(Context context) {
    // The volatile flag lets later calls skip the lock, and the recheck inside the lock stops
    // concurrent first calls from injecting twice. injected turns true only after injection
    // returns, so a failure leaves it false.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          GeofenceBroadcastReceiver_GeneratedInjector injector = (GeofenceBroadcastReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context);
          injector.injectGeofenceBroadcastReceiver((GeofenceBroadcastReceiver) UnsafeCasts.unsafeCast(this));
          injected = true;
        }
      }
    }
  }
}
