/*
 * Builds the search SDK's shared services at startup and stores them in static fields of
 * TypedConverter and LocalProviders. create sets up the network, device, region and configuration
 * providers first. It then builds file-backed history and favorites providers and registers both
 * with TypedConverter.indexableDataProvidersRegistry. The order matters: the registry is assigned
 * before DataParsingService is built from it and before either provider registers.
 */
package com.mapbox.search

import android.app.Application
import android.content.Context

import com.mapbox.search.base.BaseSearchSdkInitializerImpl

import java.util.concurrent.Executors

import unnamed.AccessTokenProvider
import unnamed.ApplicationInfoProvider
import unnamed.DataParsingService
import unnamed.DeviceRegionProvider
import unnamed.FavoritesDataProvider
import unnamed.HistoryDataProvider
import unnamed.JsonOptions
import unnamed.LocalProviders
import unnamed.LocalRecordsFile
import unnamed.LoggingCallback
import unnamed.ModelHelper
import unnamed.NamedThreadFactory
import unnamed.NetworkStatusMonitor
import unnamed.ProviderPair
import unnamed.RecordsLoader
import unnamed.SearchExecutor
import unnamed.SearchExecutors
import unnamed.StartupInitializer
import unnamed.StateFactory
import unnamed.TimeMillisProvider
import unnamed.TypedConverter

public class MapboxSearchSdkInitializerImpl : StartupInitializer {

    /**
     * Declares BaseSearchSdkInitializerImpl as a dependency, so it is set up before this
     * initializer.
     */
    override fun dependencies(): List<Class<out StartupInitializer>> {
        return listOf(
            BaseSearchSdkInitializerImpl::class.java
        )
    }

    /**
     * Returns the existing TypedConverter.LIST_KIND rather than a new object; the useful work is
     * the static fields set along the way.
     */
    override fun create(context: Context): TypedConverter {
        val instance = TypedConverter.LIST_KIND
        // The providers below take the Application, so the context is cast to it.
        val application = context.applicationContext as Application
        val appInfoProvider = StateFactory(0)
        val networkStatusMonitor = NetworkStatusMonitor()
        val deviceDataProvider = ModelHelper(27)
        val deviceRegionProvider = DeviceRegionProvider(application)
        val applicationInfoProvider = ApplicationInfoProvider(application, 0)
        val accessTokenProvider = AccessTokenProvider()
        // Shared by both LocalRecordsFile instances below, so the history and favorites files use
        // the same configuration and token provider.
        val serviceConfigurationProvider = JsonOptions(application, accessTokenProvider)
        TypedConverter.serviceThree = networkStatusMonitor
        TypedConverter.serviceFour = deviceDataProvider
        TypedConverter.serviceOne = ProviderPair(deviceRegionProvider, applicationInfoProvider, 10)
        val coreSerializationService = RecordsLoader()
        // Set here because DataParsingService and both register calls below read this field;
        // moving it later would hand them an older value.
        TypedConverter.indexableDataProvidersRegistry = JsonOptions(coreSerializationService)

        val historyDataProvider = HistoryDataProvider(
            LocalRecordsFile("search_history.bin", TimeMillisProvider(1), serviceConfigurationProvider),
            appInfoProvider,
        )

        val favoritesFile = LocalRecordsFile("favorites.bin", TimeMillisProvider(0), serviceConfigurationProvider)
        // A single-thread executor runs favorites changes one at a time, in the order they are
        // submitted.
        val favoritesModificationExecutor = Executors.newSingleThreadExecutor(
            NamedThreadFactory("com.mapbox.search.localProvider.favorite", 1)
        )
        val favoritesDataProvider = FavoritesDataProvider(
            "com.mapbox.search.localProvider.favorite",
            101,
            favoritesFile,
            favoritesModificationExecutor,
            40,
        )

        LocalProviders.dataProviders = ProviderPair(historyDataProvider, favoritesDataProvider, 11)
        val dataParsingService = DataParsingService(TypedConverter.indexableDataProvidersRegistry)
        TypedConverter.serviceTwo = dataParsingService

        // The cast throws ClassCastException if the default callback executor is not a
        // SearchExecutor.
        val callbackExecutor = SearchExecutors.defaults.callbackExecutor as SearchExecutor
        // History registers first and favorites second on the shared registry, each with a
        // LoggingCallback labelled by provider name.
        TypedConverter.indexableDataProvidersRegistry.register(
            historyDataProvider,
            callbackExecutor,
            LoggingCallback("HistoryDataProvider register", 1)
        )
        TypedConverter.indexableDataProvidersRegistry.register(
            favoritesDataProvider,
            callbackExecutor,
            LoggingCallback("FavoritesDataProvider register", 1)
        )
        return instance
    }
}
