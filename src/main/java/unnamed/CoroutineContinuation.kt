package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Continuation with a [context] that is resumed through [resumeWith].
 */
public interface CoroutineContinuation<in T> {
  public val context: CoroutineContext

  /**
   * The result carries either a value or a failure.
   */
  public fun resumeWith(result: Result<T>)
}
