/*
 * Holds suspend helpers for an item screen. One creates a group through a launcher and reports the
 * outcome by toast. One waits before loading title data. One finds downloadable video files for
 * the current title and hands them to the activity on the main thread.
 */
package app.ui.callbacks

import android.widget.Toast
import com.google.gson.Gson
import com.priridex.app.ui.Activities.ItemActivity
import app.ui.callbacks.awaitNewGroup as w
import app.files.FileUtils.buildOffsetMap
import app.files.FileUtils.findDownloads
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ItemLoadCoroutine(private val activity: ItemActivity) {

    suspend fun createGroup() {
        try {
            // Suspends until the group flow finishes. True means the group was created, and the
            // Get button is then clicked again to refresh.
            val result = w(activity, activity.groupLauncher)
            if (result) {
                Toast.makeText(activity, "گروه با موفقیت ایجاد شد", Toast.LENGTH_SHORT).show()
                activity.btn_Get.callOnClick()
            } else {
                Toast.makeText(activity, "ایجاد گروه لغو شد", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(activity, "خطا: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    suspend fun waitThenLoad() {
        delay(3000)
        // Skips loading if the activity was closed during the 3-second wait.
        if (!activity.isDestroyed && !activity.isFinishing) {
            activity.loadTitleData()
        }
    }

    suspend fun loadDownloads() {
        try {
            var query = activity.genericTitle!!.id.toString()
            // An id such as 112345 becomes the query tt2345.
            if (query.startsWith("11")) {
                query = "tt${query.substring(2)}"
            }
            val res = findDownloads(query, listOf("mp4", "avi", "mkv", "mov", "wmv", "ts")).toCollection(ArrayList())
            Gson().toJson(res)
            val jsonMap = buildOffsetMap(res)
            Gson().toJson(jsonMap)

            withContext(Dispatchers.Main) {
                activity.showDownloads(res, jsonMap)
            }

        } catch (e: Exception) {
            e.toString()
        }
    }
}
