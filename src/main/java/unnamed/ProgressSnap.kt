package unnamed

import kotlinx.coroutines.CoroutineScope

/** Snaps the host's progress animation to the eased progress of [event]. */
internal fun ProgressAnimationHost.snapProgress(event: ProgressEvent): suspend CoroutineScope.() -> Unit = {
    val progress = ProgressEasing
        .transform(event.progress)

    progressAnimation.snapTo(progress)
}

/** Snaps the host's progress animation to the eased progress of [event]. */
internal fun ProgressAnimationHost.snapProgressUpdate(event: ProgressEvent): suspend CoroutineScope.() -> Unit = {
    val progress = ProgressEasing
        .transform(event.progress)

    progressAnimation.snapTo(progress)
}
