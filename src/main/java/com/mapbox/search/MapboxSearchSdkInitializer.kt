/*
 * Tells BaseMapboxInitializer to use MapboxSearchSdkInitializerImpl as its startup initializer
 * class, typed by TypedConverter, which is what that class's create returns.
 */
package com.mapbox.search

import com.mapbox.common.BaseMapboxInitializer

import unnamed.StartupInitializer
import unnamed.TypedConverter

public class MapboxSearchSdkInitializer : BaseMapboxInitializer<TypedConverter>() {

    private val initializerClass: Class<out StartupInitializer>? = MapboxSearchSdkInitializerImpl::class.java

    override fun getInitializerClass(): Class<out StartupInitializer>? = initializerClass
}
