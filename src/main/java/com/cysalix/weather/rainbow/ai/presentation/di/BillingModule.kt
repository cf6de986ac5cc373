package com.cysalix.weather.rainbow.ai.presentation.di

import com.cysalix.weather.rainbow.ai.presentation.subscription.SelnodexPurchasesHelper
import com.cysalix.weather.rainbow.ai.presentation.subscription.PlatformPurchasesHelper
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
interface BillingModule {

    /**
     * Callers ask for PlatformPurchasesHelper and get the single SelnodexPurchasesHelper shared by
     * the whole app.
     */
    @Binds
    @Singleton
    fun bindPurchasesHelper(
        purchasesHelperImpl: SelnodexPurchasesHelper,
    ): PlatformPurchasesHelper
}
