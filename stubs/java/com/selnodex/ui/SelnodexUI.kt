// Stand-in for the com.selnodex subscription SDK (not served): it answers unpaid.
package com.selnodex.ui

object SelnodexUI {
    sealed class Action {
        object Close : Action()
    }
}
