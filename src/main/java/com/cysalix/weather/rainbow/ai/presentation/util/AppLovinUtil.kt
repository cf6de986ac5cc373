/*
 * Converts a banner ad height of 90 dp on tablets, or 50 dp otherwise, into pixels through the
 * AppLovin SDK.
 */
package com.cysalix.weather.rainbow.ai.presentation.util

import android.content.Context
import com.applovin.sdk.AppLovinSdkUtils

object AppLovinUtil {
    fun getBannerHeight(context: Context): Int {
        val isTablet = AppLovinSdkUtils.isTablet(context)
        val heightDp = if (isTablet) 90 else 50
        return AppLovinSdkUtils.dpToPx(context, heightDp)
    }
}
