/*
 * Base class for the custom view SubscriptionPlayer that injects the view's dependencies through
 * Hilt while it is being constructed. Each of the four constructors calls inject. inject asks the
 * lazily created ViewComponentManager for the view's component, casts it to
 * SubscriptionPlayer_GeneratedInjector and passes this view to it. The injected flag ensures
 * injection happens at most once per view.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SubscriptionPlayer extends View implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  public Hilt_SubscriptionPlayer(Context context) {
    super(context);
    // Runs after super returns, so the View is fully set up before the component is looked up.
    inject();
  }

  public Hilt_SubscriptionPlayer(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  public Hilt_SubscriptionPlayer(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inject();
  }

  /**
   * Four-argument View constructor, which Android offers only from API level 21.
   */
  @TargetApi(21)
  public Hilt_SubscriptionPlayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Public and non-final, so a subclass may supply its own manager; componentManager calls it at
   * most once per view.
   */
  public ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Created on first use and then cached, so every later call reuses the same manager and
    // component.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  public void inject() {
    if (!injected) {
      // Set before injecting, so an inject call that re-enters while injection is running does
      // nothing.
      injected = true;
      SubscriptionPlayer_GeneratedInjector injector = (SubscriptionPlayer_GeneratedInjector) generatedComponent();
      // The cast holds only when this object is a SubscriptionPlayer, which is the case when
      // SubscriptionPlayer extends this class.
      SubscriptionPlayer subscriptionPlayer = UnsafeCasts.unsafeCast(this);
      injector.injectSubscriptionPlayer(subscriptionPlayer);
    }
  }
}
