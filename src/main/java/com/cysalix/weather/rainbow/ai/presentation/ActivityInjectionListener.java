package com.cysalix.weather.rainbow.ai.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.cysalix.weather.rainbow.ai.presentation.settings.Hilt_SettingsActivity;

/**
 * The context listener a Hilt activity base adds in its constructor: it injects the activity once a context is
 * available. kind tells which base added it (1: Hilt_SettingsActivity).
 */
public final class ActivityInjectionListener implements OnContextAvailableListener {
  private final Object activity;

  private final int kind;

  public ActivityInjectionListener(Object activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public void onContextAvailable(Context context) {
    switch (kind) {
      case 1:
        ((Hilt_SettingsActivity) activity).inject();
        break;
      default:
        throw new IllegalArgumentException("unknown activity kind " + kind);
    }
  }
}
