/*
 * Failure result wrapping an exception; equality, hashing and text all delegate to it.
 */
package unnamed

class InternalErrorResult(
  @JvmField val e: Exception
) : FailureResult() {
  override fun hashCode(): Int = e.hashCode()

  override fun equals(other: Any?): Boolean =
    other === this || other is InternalErrorResult && e == other.e

  override fun toString() = "InternalError(e=$e)"
}
