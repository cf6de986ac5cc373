/*
 * Guards navigation so it only runs when the current destination has the requested action and that
 * action's target can be found from the enclosing graph; otherwise the call does nothing at all.
 * One overload takes generated NavDirections, the other a raw id plus optional arguments.
 */
package com.cysalix.weather.rainbow.ai.presentation.extension

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import timber.log.Timber

fun NavController.navigateSafely(direction: NavDirections) {
    currentDestination?.also { currentDestination ->
        val action = currentDestination.getAction(direction.actionId) ?: return@also
        val navGraphNavigationId = action.destinationId.takeIf { it != 0 } ?: return@also
        // When the current destination is itself a graph, the target is searched inside it;
        // otherwise it is searched from the graph that contains it.
        val parentGraph = currentDestination as? NavGraph ?: currentDestination.parent ?: return@also
        val destination = parentGraph.findNode(navGraphNavigationId) ?: return@also
        Timber.d("navigate from ${currentDestination.label} to ${destination.label}")
        navigate(direction)
    }
}

fun NavController.navigateSafely(
    @IdRes resId: Int,
    args: Bundle? = null
) {
    currentDestination?.also { currentDestination ->
        val action = currentDestination.getAction(resId)
        // Only action ids resolve here. A plain destination id has no action, so it ends up as 0
        // and the call returns without navigating.
        val navGraphNavigationId = action?.destinationId ?: 0
        val parentGraph = currentDestination as? NavGraph ?: currentDestination.parent ?: return@also
        if (navGraphNavigationId == 0) return@also
        val destination = parentGraph.findNode(navGraphNavigationId) ?: return@also
        Timber.d("navigate from ${this.currentDestination?.label} to ${destination.label}")
        navigate(resId, args)
    }
}
