/*
 * Base class for GoogleGeofenceBroadcastReceiver that fills in the receiver's injected members
 * before the GeofenceBroadcastReceiver handling runs. The members come from the component reached
 * through the incoming Context. Injection happens at most once per receiver instance, guarded by a
 * volatile flag and a lock.
 */
package com.cysalix.weather.rainbow.ai.presentation.location;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import com.cysalix.weather.rainbow.ai.presentation.GeofenceBroadcastReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GoogleGeofenceBroadcastReceiver extends GeofenceBroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @Override
  public void inject(Context context) {
    // Double-checked locking: the volatile flag skips the lock once it is set, and the second
    // check inside the lock stops two threads from both injecting.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((GoogleGeofenceBroadcastReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectGoogleGeofenceBroadcastReceiver(UnsafeCasts.<GoogleGeofenceBroadcastReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    // Injection must run first so that the superclass's onReceive already sees its dependencies.
    inject(context);
    super.onReceive(context, intent);
  }
}
