/*
 * Supplies a BaseThemeActivity with its InternalStorage. The provider passed to the constructor is
 * read once in each injectMembers call, and the static injectInternalStorage assigns the result to
 * the activity's internalStorage field.
 */
package com.cysalix.weather.rainbow.ai.presentation.base;

import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BaseThemeActivity_MembersInjector implements MembersInjector<BaseThemeActivity> {
  private final Provider<InternalStorage> internalStorageProvider;

  public BaseThemeActivity_MembersInjector(Provider<InternalStorage> internalStorageProvider) {
    this.internalStorageProvider = internalStorageProvider;
  }

  public static MembersInjector<BaseThemeActivity> create(
      Provider<InternalStorage> internalStorageProvider) {
    return new BaseThemeActivity_MembersInjector(internalStorageProvider);
  }

  @Override
  public void injectMembers(BaseThemeActivity instance) {
    // Until this runs the field keeps whatever value it had before, so code that reads
    // internalStorage must run after injection.
    injectInternalStorage(instance, internalStorageProvider.get());
  }

  @InjectedFieldSignature("com.cysalix.weather.rainbow.ai.presentation.base.BaseThemeActivity.internalStorage")
  public static void injectInternalStorage(BaseThemeActivity instance,
      InternalStorage internalStorage) {
    instance.internalStorage = internalStorage;
  }
}
