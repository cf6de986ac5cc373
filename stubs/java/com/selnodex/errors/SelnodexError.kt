// Stand-in for the com.selnodex subscription SDK (not served): it answers unpaid.
package com.selnodex.errors

class SelnodexError(message: String) : Exception(message)
