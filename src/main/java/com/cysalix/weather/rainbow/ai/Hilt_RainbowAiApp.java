/*
 * Hands out the app-wide Dagger component through the component manager and uses it to fill this
 * application's injected fields. The supplier below builds that component with the application as
 * its context; generatedComponent returns it, and onCreate casts it to
 * RainbowAiApp_GeneratedInjector and calls injectRainbowAiApp before super.onCreate runs.
 */
package com.cysalix.weather.rainbow.ai;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for RainbowAiApp. It owns the singleton component and injects the application's fields
 * before the application's own onCreate code runs.
 */
public abstract class Hilt_RainbowAiApp extends Application implements GeneratedComponentManagerHolder {
  /**
   * Set before injecting, so a repeated hiltInternalInject call, from a subclass or anywhere else,
   * injects only once.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerRainbowAiApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_RainbowAiApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection must come before super.onCreate so injected fields are already set for any code
    // that runs during it.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((RainbowAiApp_GeneratedInjector) generatedComponent()).injectRainbowAiApp(UnsafeCasts.<RainbowAiApp>unsafeCast(this));
    }
  }
}
