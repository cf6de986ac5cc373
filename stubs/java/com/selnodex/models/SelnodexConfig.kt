// Stand-in for the com.selnodex subscription SDK (not served): it answers unpaid.
package com.selnodex.models

class SelnodexConfig private constructor(val apiKey: String) {

    class Builder(private val apiKey: String) {
        fun build(): SelnodexConfig = SelnodexConfig(apiKey)
    }
}
