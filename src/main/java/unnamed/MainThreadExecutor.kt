/*
 * Runs each runnable by mode. Modes 0 and 1 post it to the target Handler, and any other mode
 * treats the target as a BillingDataSource.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class MainThreadExecutor(@JvmField val target: Any, @JvmField val mode: Byte) : Executor {

    override fun execute(runnable: Runnable) {
        when (mode) {
            (0).toByte() -> (target as Handler).post(runnable)
            (1).toByte() -> (target as Handler).post(runnable)
            else -> {
                val billingDataSource: BillingDataSource = target as BillingDataSource
                // On the main thread the runnable runs inline at once; from any other thread it is
                // posted to the data source's handler.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    runnable.run()
                } else {
                    (billingDataSource.handler as Handler).post(runnable)
                }
            }
        }
    }
}
