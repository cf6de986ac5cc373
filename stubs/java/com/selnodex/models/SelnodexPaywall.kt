// Stand-in for the com.selnodex subscription SDK (not served): it answers unpaid.
package com.selnodex.models

class SelnodexPaywall(val placementId: String)
