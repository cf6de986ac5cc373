package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Only one request is published at a time. The caller stays suspended until whoever reads the
 * request resumes its continuation, and that value is returned.
 */
class StateUpdater3 {
    val mutex = BundleUtils.createMutex()
    val state = AppHelpers2.createMutableState<AlertRequest?>(null)

    /**
     * Publishes a request for [message] with [duration] in [state] and suspends until
     * the request's continuation is resumed.
     *
     * The mutex lets only one request be published at a time. The state is cleared
     * once the request ends, however it ends.
     *
     * @param message message of the request.
     * @param duration duration of the request.
     */
    suspend fun update(message: String, duration: AlertDuration): Any? {
        mutex.lock()
        try {
            return suspendCancellableCoroutine<Any?> {
                state.value = AlertRequest(message, null, duration, it)
            }
        } finally {
            try {
                state.value = null
            } finally {
                mutex.unlock(null)
            }
        }
    }
}
