// Stand-in for the com.selnodex subscription SDK (not served): it answers unpaid.
package com.selnodex.utils

/** Ordered from quietest to most verbose; a message passes when its level is at most the set one. */
enum class SelnodexLogLevel { NONE, ERROR, WARN, INFO, VERBOSE }
