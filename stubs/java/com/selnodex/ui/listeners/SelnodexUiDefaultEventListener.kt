// Stand-in for the com.selnodex subscription SDK (not served): it answers unpaid.
package com.selnodex.ui.listeners

import android.content.Context
import com.selnodex.errors.SelnodexError
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.ui.SelnodexUI

/** Paywall UI events; the stand-in shows no paywall, so only app subclasses give them meaning. */
open class SelnodexUiDefaultEventListener {
    open fun onActionPerformed(action: SelnodexUI.Action, context: Context) {}
    open fun onPaywallClosed() {}
    open fun onPaywallShown(context: Context) {}
    open fun onPurchaseFailure(error: SelnodexError, paywallProduct: SelnodexPaywallProduct, context: Context) {}
    open fun onPurchaseFinished(purchaseResult: SelnodexPurchaseResult, paywallProduct: SelnodexPaywallProduct, context: Context) {}
    open fun onRestoreFailure(error: SelnodexError, context: Context) {}
    open fun onRestoreSuccess(profile: SelnodexProfile, context: Context) {}
}
