/*
 * Runs one startup step for the oskol app, picked by stepIndex: step 0 forces the en-US locale on
 * the default Locale and on the app configuration, and every other index runs native
 * initialization. A failure in step 0 is only logged as non-fatal.
 */
package startup

import android.util.Log
import com.priridex.app.oskol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

// Step 0: locale configuration; any other step: native initialization.
class LocaleSetupTask(
    private val app: oskol,
    private val stepIndex: Int
) {
    suspend fun run(): Any? = when (stepIndex) {
        0 -> {
            try {
                val targetLocale = Locale("en", "US")
                Locale.setDefault(targetLocale)
                val configuration = app.applicationContext.resources.configuration
                configuration.setLocale(targetLocale)
                configuration.setLayoutDirection(targetLocale)
                withContext(Dispatchers.Main) { app.updateConfiguration(configuration) }
                Log.d("oskol", "✅ [STEP 3/7] Locale configured")
            } catch (t: Throwable) {
                Log.e("oskol", "\u26a0\ufe0f  [STEP 3/7] Locale configuration failed (non-fatal)", t)
            }
        }
        else -> {
            try {
                oskol.initNative(app)
            } catch (t: Throwable) {
                // On a native failure both completion flags are cleared, and StartupStepsTask step
                // 7 runs on the main dispatcher, which calls oskol.logStep.
                oskol._initializationComplete.value = false
                oskol._nativeInitComplete.value = false
                withContext(Dispatchers.Main) { StartupStepsTask(app, 7).run() }
            }
            Unit
        }
    }
}
