/*
 * Runs a submitted Runnable during the next draw of the activity's decor view by registering
 * itself as a draw listener. Later it posts run() to remove that listener. This happens once the
 * reporter's b flag, read under its a lock, is true, or once the deadline passes with nothing
 * pending.
 */
package unnamed

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver

class FullyDrawnExecutor(@JvmField val activity: g31) : a31, ViewTreeObserver.OnDrawListener, Runnable {

    @JvmField
    var currentRunnable: Runnable? = null
    @JvmField
    var isInFrame = false
    @JvmField
    val creationUptime: Long

    init {
        // Draw tracking stops once ten seconds have passed with nothing pending.
        creationUptime = SystemClock.uptimeMillis() + 10_000L

    }

    fun a(view: View) {

        if (!isInFrame) {
            isInFrame = true
            view.getViewTreeObserver().addOnDrawListener(this)
        }

    }

    /**
     * Only the latest command is kept. Before registration it posts a u6 for the next animation
     * frame; afterwards it forces a draw with invalidate on the main thread, or with
     * postInvalidate from other threads.
     */
    override fun execute(command: Runnable) {
        this.currentRunnable = command
        val decorView = activity.getWindow().decorView
        if (!isInFrame) {
            decorView.postOnAnimation(u6(this, 9.toByte()))
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            decorView.invalidate()
        } else {
            decorView.postInvalidate()
        }
    }

    override fun onDraw() {

        val command = this.currentRunnable
        if (command != null) {
            command.run()
            this.currentRunnable = null
            val fullyDrawnReporter = activity.getFullyDrawnReporter()
            val value = synchronized(fullyDrawnReporter.a) {
                fullyDrawnReporter.b
            }

            if (value) {
                // isInFrame is cleared before the removal is posted, so a later a(view) registers
                // the listener again.
                this.isInFrame = false
                activity.getWindow().getDecorView().post(this)
            }
        } else if (SystemClock.uptimeMillis() > this.creationUptime) {
            isInFrame = false
            activity.getWindow().getDecorView().post(this)
        }
    }

    override fun run() {

        activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this)
    }
}
