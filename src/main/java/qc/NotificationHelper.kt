/*
 * Registers the download notification channel with the system. Channels exist only from API 26, so
 * older devices skip this.
 */
package qc

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.download2.NotificationChannels

/** Makes the channel that download notices are posted on ("download_notifications"). */
class NotificationHelper(private val context: Context) {

    fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannels.createDownloadChannel()
            NotificationChannels.describeDownloadChannel(channel)
            // A null NotificationManager skips registration. Creating a channel that already
            // exists does not reset user changes to it.
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
    }
}
