/*
 * Null when from lies outside the list or to exceeds size.
 */
package com.cysalix.weather.rainbow.ai.presentation.extension

fun <E> List<E>.sublistOrNull(from: Int, to: Int): List<E>? {
    return if (
        from >= 0 && from < size && to <= size
    ) subList(from, to) else null
}
