/*
 * Suspend helpers that forward a RefreshSuspendLambda's refresh to its handler. They pass the flag
 * false or true, hold the dispatch lock at UserInput priority, or go through delayRefresh.
 */
package unnamed

suspend fun RefreshSuspendLambda.refreshWithoutInput(uptimeMillis: Long) {
    handler.refresh(uptimeMillis, false)
}

suspend fun RefreshSuspendLambda.refreshWithInput(uptimeMillis: Long) {
    handler.withDispatchLocked(InputPriority.UserInput) {
        refresh(uptimeMillis)
    }
}

suspend fun RefreshSuspendLambda.refreshAfterInput(uptimeMillis: Long) {
    handler.refresh(uptimeMillis, true)
}

suspend fun RefreshSuspendLambda.refreshDelayed(uptime: Uptime) = delayRefresh(handler, uptime)
