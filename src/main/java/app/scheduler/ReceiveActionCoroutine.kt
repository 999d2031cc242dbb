/*
 * Handles a broadcast for the scheduled-download receiver: it stops if ObjectBox cannot be
 * initialized, then tries to load configuration and ignores any failure. Boot actions go to boot
 * handling, the legacy check action goes to the legacy scheduled-download handler, and anything
 * else is only logged.
 */
package app.scheduler

import android.content.Context
import android.content.Intent
import android.util.Log
import com.priridex.app.Downloader.Service.ScheduledDownloadReceiver

internal suspend fun ScheduledDownloadReceiver.receiveAction(
    context: Context,
    action: String,
    intent: Intent
) {
    // 更安全的ObjectBox初始化
    val objectBoxReady = initializeObjectBoxSafely(context)

    // Without a ready database no action is handled, not even logged.
    if (!objectBoxReady) {
        return
    }

    // 在处理接收广播前，加载配置
    try {
        processEstuffConfig()
    } catch (e: Exception) {
        // 继续处理其他操作，不因为配置加载失败而中断
    }

    when {
        bootActions.contains(action) -> {
            handleBootCompleted(context)
        }

        action == "com.priridex.app.ACTION_CHECK_SCHEDULED_DOWNLOADS" -> { // Legacy action
            handleLegacyScheduledDownload(context, intent)
        }

        else -> {
            Log.d(TAG, "Received unhandled action: $action")
        }
    }

}
