package com.cysalix.weather.rainbow.ai

import analytics.AnalyticsWrapper

import X4.h_2

import Zb.n_2

import android.content.SharedPreferences

import com.selnodex.Selnodex
import com.selnodex.models.SelnodexConfig
import com.selnodex.utils.SelnodexLogLevel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.appsflyer.AppsFlyerLib

import d6.q_2

import app.BaseApplication

import sc.b_2
import sc.c_2
import sc.d_2

import crashlytics.CrashlyticsTree
import crashlytics.CrashlyticsWrapper

import di.AppInjectable

import purchases.PurchasesHelper
import purchases.PurchasesHelperImpl

import javax.inject.Inject

open class RainbowAiApp : BaseApplication(), AppInjectable {
    @Inject
    override lateinit var analyticsWrapper: AnalyticsWrapper
    @Inject
    override lateinit var purchasesHelper: PurchasesHelper
    @Inject
    lateinit var crashlyticsWrapper: CrashlyticsWrapper

    fun plantCrashlyticsTree() {
        val tree: c_2 = CrashlyticsTree(crashlyticsWrapper)
        val forest: b_2 = d_2.a
        // Planting the object held in d_2.a into its own list is rejected before the lock is
        // taken.
        if (tree === forest) {
            throw IllegalArgumentException("Cannot plant Timber into itself.")
        }
        // Add the tree and refresh the cached tree array under the same lock
        val trees = d_2.b
        synchronized(trees) {
            trees.add(tree)
            d_2.c = trees.toTypedArray()
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Turn on Crashlytics data collection and persist the setting
        val core: q_2 = crashlyticsWrapper.registry().a
        val arbiter: n_2 = core.b
        synchronized(arbiter) {
            arbiter.c = false
            arbiter.h = true
            // arbiter.d must be a SharedPreferences or the cast throws; apply() writes
            // asynchronously, so onCreate does not block on disk.
            val editor = (arbiter.d as SharedPreferences).edit()
            editor.putBoolean("firebase_crashlytics_collection_enabled", true)
            editor.apply()
            synchronized(arbiter.f) {
                // arbiter.b records which state g is in, so d(null) runs at most once until f()
                // turns false and a fresh h_2 replaces it.
                if (arbiter.f()) {
                    if (!arbiter.b) {
                        (arbiter.g as h_2).d(null)
                        arbiter.b = true
                    }
                } else if (arbiter.b) {
                    arbiter.g = h_2()
                    arbiter.b = false
                }
            }
        }

        plantCrashlyticsTree()

        BillingClient
            .newBuilder(this)
            .setListener { _, _ -> }
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            )
            .build()

        // Throws ClassCastException unless the injected helper is a PurchasesHelperImpl, which
        // supplies config, context and isDebug.
        val ph = purchasesHelper as PurchasesHelperImpl
        val appsFlyerDevKey = ph.config.value.appsFlyerDevKey
        // ph is also passed as the conversion listener; init has to run before start.
        AppsFlyerLib.getInstance().init(appsFlyerDevKey, ph, ph.context)
        AppsFlyerLib.getInstance().setDebugLog(ph.isDebug.value)
        AppsFlyerLib.getInstance().start(ph.context)
        val selnodexApiKey = ph.config.value.selnodexApiKey
        Selnodex.activate(ph.context, SelnodexConfig.Builder(selnodexApiKey).build())
        if (ph.isDebug.value) {
            Selnodex.logLevel = SelnodexLogLevel.VERBOSE
            Selnodex.setLogHandler { _, _ -> }
        }
    }

    companion object {
        @JvmField
        var initialized = false
    }
}
