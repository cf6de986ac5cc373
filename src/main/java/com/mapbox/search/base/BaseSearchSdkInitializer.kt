/*
 * Points BaseMapboxInitializer at BaseSearchSdkInitializerImpl, whose result is Unit, so other
 * initializers can depend on it.
 */
package com.mapbox.search.base

import com.mapbox.common.BaseMapboxInitializer

internal class BaseSearchSdkInitializer : BaseMapboxInitializer<Unit>() {

    private val initializerClass: Class<BaseSearchSdkInitializerImpl>? =
        BaseSearchSdkInitializerImpl::class.java

    override fun getInitializerClass(): Class<BaseSearchSdkInitializerImpl>? = initializerClass
}
