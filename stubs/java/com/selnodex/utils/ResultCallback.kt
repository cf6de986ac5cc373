// Stand-in for the com.selnodex subscription SDK (not served): it answers unpaid.
package com.selnodex.utils

fun interface ResultCallback<in T> {
    fun onResult(result: T)
}
