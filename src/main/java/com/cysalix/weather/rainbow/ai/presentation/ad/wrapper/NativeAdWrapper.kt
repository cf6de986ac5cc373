/*
 * Supplies the pieces for native ads: a loader for one fixed ad unit, delivered through a callback
 * once the SDK initializer runs, and medium or small ad views bound from layouts. Both view
 * builders share one binder setup and differ only in the layout resource.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad.wrapper

import android.content.Context

import androidx.annotation.LayoutRes

import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.ad.AdSdkInitializer

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NativeAdWrapper @Inject constructor(
    private val adSdkInitializer: AdSdkInitializer
) {

    fun createAdManualLoader(context: Context, callback: (MaxNativeAdLoader) -> Unit) {
        createAdManualLoader(
            context = context,
            adUnit = "YOUR_NATIVE_AD_UNIT_ID",
            callback = callback
        )
    }

    fun createAdMediumView(context: Context): MaxNativeAdView =
        createAdView(context, R.layout.content_native_ad_medium)

    fun createAdSmallView(context: Context): MaxNativeAdView =
        createAdView(context, R.layout.content_native_ad_small)

    /**
     * Maps each asset slot (title, body, advertiser, icon, media, options, star rating, call to
     * action) to the same view ids, looked up in whichever layout is passed.
     */
    private fun createAdView(context: Context, @LayoutRes layout: Int): MaxNativeAdView {
        val binder = MaxNativeAdViewBinder.Builder(layout)
            .setTitleTextViewId(R.id.text_view_title)
            .setBodyTextViewId(R.id.text_view_body)
            .setAdvertiserTextViewId(R.id.text_view_advertiser)
            .setIconImageViewId(R.id.image_view_icon)
            .setMediaContentViewGroupId(R.id.frame_layout_media_content_view)
            .setOptionsContentViewGroupId(R.id.frame_layout_options_view)
            .setStarRatingContentViewGroupId(R.id.frame_layout_star_rating_view)
            .setCallToActionButtonId(R.id.text_view_cta_button)
            .build()
        return MaxNativeAdView(binder, context)
    }

    private fun createAdManualLoader(
        context: Context,
        adUnit: String,
        callback: (MaxNativeAdLoader) -> Unit
    ) {
        // The loader is created inside the initializer's block, so callers receive it through the
        // callback rather than a return value.
        adSdkInitializer.initIfNeeded(context) { callback(MaxNativeAdLoader(adUnit, context)) }
    }
}
