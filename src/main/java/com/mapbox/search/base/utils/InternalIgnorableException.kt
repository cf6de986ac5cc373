/*
 * Runtime exception with a required message and an optional cause.
 */
package com.mapbox.search.base.utils

internal data class InternalIgnorableException(
    override val message: String,
    override val cause: Throwable? = null,
) : RuntimeException(message, cause)
