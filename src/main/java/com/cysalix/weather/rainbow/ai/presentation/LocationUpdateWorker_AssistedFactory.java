/*
 * Declares the assisted factory that Hilt's worker support uses to build LocationUpdateWorker
 * instances.
 */
package com.cysalix.weather.rainbow.ai.presentation;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface LocationUpdateWorker_AssistedFactory extends WorkerAssistedFactory<LocationUpdateWorker> {
}
