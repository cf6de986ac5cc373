/*
 * Lets the WorkManager integration build WidgetUpdateWorker from a Context and WorkerParameters
 * supplied at run time.
 */
package com.cysalix.weather.rainbow.ai.presentation.widget;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface WidgetUpdateWorker_AssistedFactory extends WorkerAssistedFactory<WidgetUpdateWorker> {
}
