// Stand-in for the com.selnodex subscription SDK (not served): it answers unpaid.
package com.selnodex.models

sealed class SelnodexPurchaseResult {
    class Success : SelnodexPurchaseResult()
    object UserCanceled : SelnodexPurchaseResult()
}
