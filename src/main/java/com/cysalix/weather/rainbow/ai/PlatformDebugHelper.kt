/*
 * Fetches the Firebase Cloud Messaging registration token asynchronously. On success it copies the
 * token to the clipboard, shows it in a toast and logs it; a failed fetch only logs a warning. A
 * separate call asks Firebase to delete the current token.
 */
package com.cysalix.weather.rainbow.ai

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber

object PlatformDebugHelper {

  private fun onTokenComplete(context: Context, task: Task<String>) {
    if (task.isSuccessful) {
      val token = task.result
      val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java)
      val deviceTokenClip = ClipData.newPlainText("token", token)
      // If no ClipboardManager is available, the copy is silently skipped, but the toast and the
      // log still run.
      clipboard?.setPrimaryClip(deviceTokenClip)

      Toast.makeText(context, "token = " + token, Toast.LENGTH_SHORT).show()

      Timber.d("token = %s", token)
    } else {
      Timber.w("no token received")
    }
  }

  fun copyPushToken(context: Context) {
    FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> onTokenComplete(context, task) }
  }

  fun deletePushToken(context: Context) {
    FirebaseMessaging.getInstance().deleteToken()
  }
}
