/*
 * Base class that SubscriptionActivity extends to receive its dependencies. The constructor
 * registers a listener that calls inject() once a context is available. inject() casts the
 * activity's component to SubscriptionActivity_GeneratedInjector and runs it at most once.
 * componentManager() creates the ActivityComponentManager lazily under a lock. onCreate then binds
 * the SavedStateHandleHolder from that manager, and onDestroy clears it again.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.cysalix.weather.rainbow.ai.presentation.base.BaseThemeActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public abstract class Hilt_SubscriptionActivity extends BaseThemeActivity implements GeneratedComponentManagerHolder {
  // Volatile so that the unlocked first check in componentManager() never sees a half-built
  // manager published by another thread.
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  // Keeps injection to a single run, even if the listener fires and inject() is also called
  // directly.
  private boolean injected = false;

  // Stays null when the application is not a GeneratedComponentManager, and onDestroy relies on
  // that check.
  private SavedStateHandleHolder savedStateHandleHolder;

  public Hilt_SubscriptionActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // Safe to reach more than once, because inject() returns early after the first run.
        inject();
      }
    });
  }

  /**
   * Fills the {@link SavedStateHandleHolder} with the default view model creation extras
   * when the holder is invalid. Called from onCreate.
   */
  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  // Not final, so a subclass can return a different manager. componentManager() calls it at most
  // once per activity instance.
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models bound in the component are built through it.
    // super's factory is passed as the fallback for all other view models.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so a nested call to inject() during injection
      // does nothing.
      injected = true;
      ((SubscriptionActivity_GeneratedInjector) generatedComponent()).injectSubscriptionActivity(UnsafeCasts.<SubscriptionActivity>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate. componentManager() creates the manager here if injection has not
    // already done so.
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Guards the case where initSavedStateHandleHolder skipped the assignment.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the outer check avoids taking the lock once the manager exists, and
    // the inner check stops two threads from both creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
