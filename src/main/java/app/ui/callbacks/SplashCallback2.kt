/*
 * Acts as the Retrofit callback for a string status check and as the OkHttp callback for a JSON
 * config fetch on the splash activity. Every path first returns if activity.stopped is set. A
 * confirmed status sets statusConfirmed and calls continueStartup(false); any other result runs
 * statusFallback. The config path reads payload.blob.rawLines and passes the first entry to
 * splash.applyRemoteUrl; any other outcome runs configFallback.
 */
package app.ui.callbacks

import com.priridex.app.ui.Activities.splash
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import com.google.gson.JsonParser
import java.io.IOException

/** Splash callbacks for the remote status check and the config fetch. */
class SplashCallback2(val activity: splash) : Callback, retrofit2.Callback<String> {

    override fun onFailure(call: retrofit2.Call<String>, throwable: Throwable) {
        if (activity.stopped) return
        throwable.toString()
        activity.statusFallback.run()
    }

    override fun onResponse(call: retrofit2.Call<String>, payload: retrofit2.Response<String>) {
        if (activity.stopped) return
        val text = payload.body()
        // Lowercasing makes "True" pass, but "true " with a trailing space or a null body fails.
        val isAvailable = text?.lowercase() == "true"
        if (!payload.isSuccessful || !isAvailable) {
            activity.statusFallback.run()
            return
        }
        activity.statusConfirmed = true
        activity.continueStartup(false)
    }

    override fun onFailure(call: Call, e: IOException) {
        if (activity.stopped) return
        activity.configFallback.run()
    }

    override fun onResponse(call: Call, response: Response) {
        val s = activity
        val fallback = s.configFallback

        if (s.stopped) return

        if (!response.isSuccessful) {
            if (!s.stopped) fallback.run()
            return
        }

        // Parse errors and missing or wrongly typed fields throw inside this block, so they reach
        // the fallback in the catch below.
        try {
            val body = response.body?.string()
            if (body != null) {
                val blob = JsonParser.parseString(body).asJsonObject
                    .getAsJsonObject("payload")
                    .getAsJsonObject("blob")
                val rawLines = blob.getAsJsonArray("rawLines")
                if (rawLines.size() > 0) {
                    val url = rawLines[0].asString
                    splash.applyRemoteUrl(s, url)
                } else if (!s.stopped) {
                    fallback.run()
                }
            } else {
                if (!s.stopped) fallback.run()
            }
        } catch (e: Exception) {
            if (!s.stopped) fallback.run()
        }
    }
}
