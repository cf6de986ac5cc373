/*
 * Provides app-lifetime coroutine scopes and the Play Core update and review managers, all built
 * from the application context.
 */
package com.cysalix.weather.rainbow.ai.presentation.di

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
object UtilsModule {

    /**
     * A SupervisorJob stops one failing child from cancelling the scope or its sibling coroutines.
     * As a singleton, the scope is never cancelled and lives as long as the process.
     */
    @AppMainCoroutineScope
    @Provides
    @Singleton
    fun providesAppMainCoroutineScope(): CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The IO scope follows the same rule as the Main scope. AnalyticsManagerImpl receives this
     * one.
     */
    @AppIoCoroutineScope
    @Provides
    @Singleton
    fun providesAppIoCoroutineScope(): CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * The application context is used so the manager holds no Activity reference.
     */
    @Provides
    @Singleton
    fun providesAppUpdateManager(
        @ApplicationContext context: Context
    ): AppUpdateManager {
        return AppUpdateManagerFactory.create(context)
    }

    @Provides
    @Singleton
    fun providesReviewManager(@ApplicationContext context: Context): ReviewManager {
        return ReviewManagerFactory.create(context)
    }
}
