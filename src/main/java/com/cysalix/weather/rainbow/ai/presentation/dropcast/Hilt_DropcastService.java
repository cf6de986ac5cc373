package com.cysalix.weather.rainbow.ai.presentation.dropcast;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DropcastService extends Service implements GeneratedComponentManagerHolder {
  private  volatile ServiceComponentManager componentManager;

  private  final Object componentManagerLock;

  private  boolean injected;

  public  Hilt_DropcastService() {
    componentManagerLock = new Object();
    injected = false;
  };

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // The volatile field lets this unlocked read see a fully built manager, and the second check
    // inside the lock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(), so injected fields are already set when the base
    // class's onCreate and any later callbacks run.
    inject();
    super.onCreate();
  }

  public void inject() {
    // The flag is set before injecting, so a repeated call does nothing. This path is not guarded
    // by the lock.
    if (!injected) {
      injected = true;
      ((DropcastService_GeneratedInjector) generatedComponent()).injectDropcastService(UnsafeCasts.<DropcastService>unsafeCast(this));
    }
  }
}
