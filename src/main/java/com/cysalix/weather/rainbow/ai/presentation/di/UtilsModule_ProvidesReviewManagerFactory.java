/*
 * Creates the Play Core ReviewManager for the application Context. get() reads the Context
 * provider stored by the constructor and passes it to the static providesReviewManager. That
 * method forwards to UtilsModule.INSTANCE.providesReviewManager and throws if the result is null.
 */
package com.cysalix.weather.rainbow.ai.presentation.di;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UtilsModule_ProvidesReviewManagerFactory implements Factory<ReviewManager> {
  private final Provider<Context> contextProvider;

  public UtilsModule_ProvidesReviewManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReviewManager get() {
    // Every get() makes a new module call, so any reuse of one ReviewManager must come from how
    // the component wraps this factory.
    return providesReviewManager(contextProvider.get());
  }

  public static UtilsModule_ProvidesReviewManagerFactory create(
      Provider<Context> contextProvider) {
    return new UtilsModule_ProvidesReviewManagerFactory(contextProvider);
  }

  public static ReviewManager providesReviewManager(Context context) {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.providesReviewManager(context));
  }
}
