/*
 * Wires the HTTP stack as app-wide singletons. A lenient Json parser and an OkHttpClient feed one
 * Retrofit instance rooted at the configured base URL, and each REST service interface is
 * generated from that shared Retrofit.
 */
package com.cysalix.weather.rainbow.ai.data.di

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.cysalix.weather.rainbow.ai.data.network.rest.LocationService
import com.cysalix.weather.rainbow.ai.data.network.rest.MetaInfoService
import com.cysalix.weather.rainbow.ai.data.network.rest.StormService
import com.cysalix.weather.rainbow.ai.data.network.rest.WeatherService
import com.cysalix.weather.rainbow.ai.domain.model.AppConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.create

@Module
@InstallIn(SingletonComponent::class)
internal object NetworkModule {

    @Provides
    @Singleton
    fun provideJsonx(): Json = Json {
        // Unknown fields in server responses are skipped rather than failing decoding, so new API
        // fields don't break parsing.
        ignoreUnknownKeys = true
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(
        appConfig: AppConfig,
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        jsonx: Json,
        appConfig: AppConfig,
    ): Retrofit {
        val contentType = "application/json".toMediaType()
        val factory = jsonx.asConverterFactory(contentType)

        return Retrofit.Builder()
            .baseUrl("${appConfig.rainbowBaseUrl}/")
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(factory)
            .build()
    }

    @Provides
    @Singleton
    fun provideLocationService(retrofit: Retrofit): LocationService {
        // Each generated service proxy shares this Retrofit's client and converters.
        return retrofit.create<LocationService>()
    }

    @Provides
    @Singleton
    fun provideMetaInfoService(retrofit: Retrofit): MetaInfoService {
        return retrofit.create<MetaInfoService>()
    }

    @Provides
    @Singleton
    fun provideStormService(retrofit: Retrofit): StormService {
        return retrofit.create<StormService>()
    }

    @Provides
    @Singleton
    fun provideWeatherService(retrofit: Retrofit): WeatherService {
        return retrofit.create<WeatherService>()
    }
}
