package unnamed

import kotlin.coroutines.resume

/**
 * Adapts a one-argument callback so that invoking it resumes the continuation.
 */
class ResumeCallback(
    val continuation: cr0<Any?>,
    val kind: Byte // 0 resumes with Unit, otherwise with the received value
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind.toInt()) {
            0 -> continuation.resume(Unit)
            else -> continuation.resume(value)
        }
    }
}
