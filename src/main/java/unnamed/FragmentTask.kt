/*
 * Runnable whose type code picks the action: 0 invalidates the host's menu, and any other value
 * performs a back press.
 */
package unnamed

class FragmentTask(
    private val fragment: FragmentHost,
    private val type: Byte,
) : Runnable {

    override fun run() {
        when (type.toInt()) {
            0 -> fragment.invalidateMenu()
            else -> try {
                fragment.onBackPressed()
            } catch (e: IllegalStateException) {
                // Only these two exact messages are swallowed, so any other failure of the back
                // press still propagates.
                if (e.message != "Can not perform this action after onSaveInstanceState") throw e
            } catch (e: NullPointerException) {
                if (e.message != "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference") throw e
            }
        }
    }
}
