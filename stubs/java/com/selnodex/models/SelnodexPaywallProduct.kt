// Stand-in for the com.selnodex subscription SDK (not served): it answers unpaid.
package com.selnodex.models

import com.android.billingclient.api.ProductDetails

class SelnodexPaywallProduct(val productDetails: ProductDetails)
