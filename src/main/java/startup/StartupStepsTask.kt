/*
 * Runs one numbered startup step for the oskol app, picked by stepIndex: logging, loading settings
 * and API config, starting Firebase and registering a messaging token, calling initApp, checking
 * readiness, refreshing CacheMaintainer, or ensuring download schedules are active. Steps share
 * state through oskol's static fields such as settings, titleText and _initializationComplete.
 * Steps 1, 2, 4, 5, 6 and any index above 7 catch failures, and steps 5 and 6 return false on one.
 */
package startup

import android.util.Log
import androidx.core.content.edit
import base.AppContext
import com.priridex.app.oskol
import app.core.AppSettings

// Startup steps run as coroutines; stepIndex selects the step.
class StartupStepsTask(private val app: oskol, private val stepIndex: Int) {
    suspend fun run(): Any? = when (stepIndex) {
        0 -> { oskol.logStep(app); Unit }
        1 -> {
            try {
                val appContext = oskol.appContext
                oskol.settings = AppSettings()
                oskol.apiUrl = appContext.getConfig().apiUrl
                oskol.apiKey = appContext.getConfig().apiKey
                oskol.apiVersion = appContext.getConfig().apiVersion
                val sharedPref = AppContext.getContext().getSharedPreferences("app_settings", 0)
                sharedPref.contains("titleText").toString()
                val exists = sharedPref.contains("titleText")
                // When the titleText key is missing it is written as false and false is used;
                // otherwise the stored boolean is read, so oskol.titleText defaults to false.
                val result = if (!exists) { sharedPref.edit { putBoolean("titleText", false) }; false }
                else sharedPref.getBoolean("titleText", false)
                oskol.titleText = result
                Log.d("oskol", "✅ [STEP 2/7] Settings initialized")
            } catch (t: Throwable) {
                Log.e("oskol", "\u26a0\ufe0f  [STEP 2/7] Settings initialization failed (non-fatal)", t)
            }
        }
        2 -> {
            try {
                com.google.firebase.FirebaseApp.initializeApp(app)
                com.priridex.app.services.MyFirebaseMessagingService.registerToken(app.baseContext)
                Log.d("oskol", "✅ [STEP 4/7] Firebase initialized")
            } catch (e: NoClassDefFoundError) {
                // A missing Firebase SDK surfaces as NoClassDefFoundError and is only logged as a
                // warning, so startup continues without Firebase.
                Log.w("oskol", "\u26a0\ufe0f  [STEP 4/7] Firebase SDK not found - skipping", e)
            } catch (e: Exception) {
                Log.e("oskol", "\u26a0\ufe0f  [STEP 4/7] Firebase initialization failed (non-fatal)", e)
            }
        }
        3 -> { oskol.logStep(app); Unit }
        4 -> {
            try {
                oskol.initApp(app)
                // The completion flag is set only after initApp returns; on any throwable it is
                // cleared and the step is logged.
                oskol._initializationComplete.value = true
            } catch (t: Throwable) {
                oskol._initializationComplete.value = false
                oskol.logStep(app)
            }
            Unit
        }
        5 -> { try { oskol.checkReady(app) } catch (_: Throwable) { false } }
        6 -> { try { CacheMaintainer.refresh(app); true } catch (_: Throwable) { false } }
        7 -> { oskol.logStep(app); Unit }
        else -> {
            try { com.priridex.app.Downloader.Service.DownloadWorkScheduler.ensureAllSchedulesActive(app) }
            catch (e: Exception) { e.message }
            Unit
        }
    }
}
