/*
 * Lists the running processes that share this app's uid and marks as main the one whose name
 * matches the application's own process name. getCurrentProcess finds the calling process among
 * them by pid. When the calling process is absent from that list, it builds an entry from platform
 * APIs instead.
 */
package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

object ProcessInfoHelper {

    fun getAppProcesses(context: Context): ArrayList<AppProcess>? {
        val appInfoUid = context.applicationInfo.uid
        val appProcessName = context.applicationInfo.processName
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val runningAppProcesses = am?.runningAppProcesses ?: emptyList()
        return runningAppProcesses
            .filterNotNull()
            .filter { it.uid == appInfoUid }
            .map {
                AppProcess(
                    name = it.processName ?: run {
                        Logs.e("Null processName")
                        return null
                    },
                    pid = it.pid,
                    importance = it.importance,
                    isMainProcess = it.processName == appProcessName
                )
            }
            .let { ArrayList(it) }
    }

    fun getCurrentProcess(context: Context): ProcessInfo {
        val myPid = Process.myPid()
        // The fallback name comes from Process.myProcessName on API 33 and later, from
        // Application.getProcessName on API 28 and later, and is empty otherwise. Importance is
        // fixed at 0 and isMainProcess at false.
        return getAppProcesses(context)!!.find { it.pid == myPid }
            ?: AppProcess(
                name = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
                    else -> ""
                },
                pid = myPid,
                importance = 0,
                isMainProcess = false
            )
    }
}
