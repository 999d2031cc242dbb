/*
 * Handles OkHttp results for the splash screen. A usable body is handed to splash.onBody, while a
 * failure, an error status or an unusable body makes the activity's callbackQueue run its next
 * entry. Kind 0 passes the raw body through, while kind 1 first extracts meta.data.description
 * from JSON. Every branch checks activity.destroyed and does nothing further once it is set.
 */
package app.ui.callbacks

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.priridex.app.ui.Activities.splash
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class SplashCallback(val activity: splash, val kind: Int) : Callback {
    /**
     * Network failures of either kind move on to the next queue entry.
     */
    override fun onFailure(call: Call, e: IOException) {
        when (kind) {
            0 -> {
                if (activity.destroyed) {
                    return
                }
                activity.callbackQueue.runNext()
            }

            else -> {
                if (activity.destroyed) {
                    return
                }
                e.message
                activity.callbackQueue.runNext()
            }
        }
    }

    override fun onResponse(call: Call, response: Response) {
        when (kind) {
            0 -> {
                if (activity.destroyed) {
                    return
                }
                if (response.isSuccessful) {
                    val body = response.body?.string()
                    // The raw body string is handed to splash.onBody, and the queue is not
                    // advanced on this path.
                    splash.onBody(activity, body!!)
                } else {
                    activity.callbackQueue.runNext()
                }
            }

            else -> {
                val queue = activity.callbackQueue
                if (activity.destroyed) {
                    return
                }
                if (!response.isSuccessful) {
                    queue.runNext()
                } else {
                    val body = response.body?.string()
                    // Missing meta, data or description keys yield null through the safe calls;
                    // malformed JSON or a non-object member throws and is caught. Both cases fall
                    // through to runNext.
                    if (body != null) {
                        try {
                            val json = Gson().fromJson(body, JsonObject::class.java)
                            val description = json
                                .getAsJsonObject("meta")
                                ?.getAsJsonObject("data")
                                ?.get("description")
                                ?.asString

                            // Only a non-empty description is passed on, and the early return
                            // skips runNext, e.g. an empty string advances the queue instead.
                            if (description != null && description.length > 0) {
                                splash.onBody(activity, description)
                                return
                            }
                        } catch (e: Exception) {
                            e.message
                        }
                    }
                    // Reached for a null body, a missing or empty description, or a parse error.
                    queue.runNext()
                }
            }
        }
    }
}
