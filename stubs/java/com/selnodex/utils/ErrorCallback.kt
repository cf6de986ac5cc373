// Stand-in for the com.selnodex subscription SDK (not served): it answers unpaid.
package com.selnodex.utils

import com.selnodex.errors.SelnodexError

/** A null error means the call succeeded. */
fun interface ErrorCallback {
    fun onResult(error: SelnodexError?)
}
