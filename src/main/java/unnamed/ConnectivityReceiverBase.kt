package unnamed

import android.content.Context

import java.util.LinkedHashSet

/**
 * Serves two roles, chosen by [kind]: a state tracker with listeners (0) or a node in a
 * doubly linked tree (1). The shared slots hold different things in each role.
 */
abstract class ConnectivityReceiverBase {

  @JvmField val kind: Byte

  // Task executors in tracker mode, parent node in node mode.
  @JvmField var owner: Any? = null

  // Application context in tracker mode, first child in node mode.
  @JvmField var context: Any? = null

  // Lock object in tracker mode, last child in node mode.
  @JvmField var lock: Any? = null

  // Current state in tracker mode, previous sibling in node mode.
  @JvmField var state: Any? = null

  // Listener set in tracker mode, next sibling in node mode.
  @JvmField var listeners: Any? = null

  constructor(context: Context, taskExecutors: TaskExecutors) {
    kind = 0
    owner = taskExecutors
    val applicationContext: Context = context.applicationContext
    this.context = applicationContext
    lock = Any()
    listeners = LinkedHashSet<Any?>()
  }

  constructor() {
    kind = 1
    owner = null
    context = null
    lock = null
    state = null
    listeners = null
  }

  /**
   * Unlinks first, so appending a node that is already attached moves it rather than linking it
   * twice. An empty list makes child both first and last.
   */
  open fun appendChild(child: ConnectivityReceiverBase) {
    child.unlink()
    child.setParentNode(this)
    val last = lock as ConnectivityReceiverBase?
    if (last != null) {
      last.listeners = child
      child.state = last
      lock = child
      return
    }
    context = child
    lock = child
  }

  open fun parentNode(): ConnectivityReceiverBase? = owner as ConnectivityReceiverBase?

  open fun insertAfter(node: ConnectivityReceiverBase) {
    node.unlink()
    val next = listeners as ConnectivityReceiverBase?
    node.listeners = next
    if (next != null) {
      next.state = node
    }
    node.state = this
    listeners = node
    val parent = owner as ConnectivityReceiverBase?
    node.owner = parent
    if (node.listeners == null) {
      parent!!.lock = node
    }
  }

  open fun removeListener(listener: ConstraintListener) {
    synchronized(lock!!) {
      @Suppress("UNCHECKED_CAST")
      val registered = listeners as LinkedHashSet<Any?>
      // Tracking stops only when the last registered listener leaves. Removing an unknown listener
      // changes nothing.
      if (registered.remove(listener) && registered.isEmpty()) {
        stopTracking()
      }
    }
  }

  open fun setParentNode(parent: ConnectivityReceiverBase?) {
    owner = parent
  }

  open fun setState(newState: Any?) {
    synchronized(lock!!) {
      val current = state
      // Listeners are notified only on an actual change or the first non-null value. They receive
      // a copy made under the lock, run on the main thread.
      if (current == null || current != newState) {
        state = newState
        val snapshot = (listeners as LinkedHashSet<*>).toList()
        ((owner as TaskExecutors).mainThreadExecutor as MainThreadExecutor)
          .execute(SharedRunnable(snapshot, this, 13.toByte()))
        return
      }
    }
  }

  open fun debugDetails(): String = ""

  /**
   * Patches the neighbours, or the parent's first and last pointers at either end, then clears all
   * three links. A detached node just has its fields cleared.
   */
  open fun unlink() {
    val previous = state as ConnectivityReceiverBase?
    if (previous != null) {
      previous.listeners = listeners as ConnectivityReceiverBase?
    } else {
      val parent = owner as ConnectivityReceiverBase?
      if (parent != null) {
        parent.context = listeners as ConnectivityReceiverBase?
      }
    }
    val next = listeners as ConnectivityReceiverBase?
    if (next != null) {
      next.state = previous
    } else {
      val parent = owner as ConnectivityReceiverBase?
      if (parent != null) {
        parent.lock = previous
      }
    }
    owner = null
    listeners = null
    state = null
  }

  override fun toString(): String {
    return when (kind.toInt()) {
      1 -> StringBuilder(javaClass.simpleName).append("{").append(debugDetails()).append("}").toString()
      else -> super.toString()
    }
  }

  abstract fun visit(visitor: NodeVisitor)

  abstract fun initialState(): Any?

  abstract fun startTracking()

  abstract fun stopTracking()
}
