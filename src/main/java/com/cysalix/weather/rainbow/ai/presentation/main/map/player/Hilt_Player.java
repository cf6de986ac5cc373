/*
 * A base View that fills in a Player's injected fields while it is being constructed. Each of the
 * four constructors calls inject right after super. inject lazily creates a ViewComponentManager,
 * takes its component, casts it to Player_GeneratedInjector and injects this view as a Player. The
 * injected flag makes any later inject call do nothing.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_Player extends View implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  public Hilt_Player(Context context) {
    super(context);
    inject();
  }

  public Hilt_Player(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  public Hilt_Player(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  @TargetApi(21)
  public Hilt_Player(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    inject();
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Built on first use because inject runs inside the constructor, and every later call reuses
    // the same manager.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  /**
   * Subclasses may override this to supply another manager, and componentManager caches whatever
   * it returns.
   */
  public ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void inject() {
    if (!injected) {
      // Set before the injection call, so a repeated or re-entrant inject cannot inject twice.
      injected = true;
      ((Player_GeneratedInjector) this.generatedComponent()).injectPlayer(UnsafeCasts.<Player>unsafeCast(this));
    }
  }
}
