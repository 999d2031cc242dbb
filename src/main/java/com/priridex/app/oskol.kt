/*
 * Holds process-wide state for the whole app. onCreate records the instance and whether the device
 * is a TV, then runs every startup step in a fixed order on one IO coroutine. Other code reaches
 * the context, settings and backend values through companion statics. The splash waits on the
 * InitSignal values that initApp and initNative set. checkReady is true only when both of those
 * signals hold true and the cache store reports that it is initialized.
 */
package com.priridex.app

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.priridex.app.services.PersistentService
import android.util.Log
import app.api.ApiClient
import app.core.AppSettings
import com.dradenor.maxguard.MaxGuard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import startup.CacheMaintainer
import startup.LocaleSetupTask
import startup.StartupStepsTask

/**
 * The Application. At start it runs the startup steps of startup/ in order (settings, locale,
 * Firebase, app init, native init, ready check, store refresh, download schedules) on a
 * background scope; the splash screen waits on the init signals before it goes on.
 */
open class oskol : Application() {

    /** The backend's address and credentials, from the app's settings ("app_settings"). */
    class Config(val apiUrl: String, val apiKey: String, val apiVersion: String)

    /** A one-shot result that is set once (true or false) and can be awaited. */
    class InitSignal {
        /**
         * null means not yet set. A StateFlow hands each new collector its current value, so await
         * returns at once when the signal is already true or false, and otherwise suspends until
         * the first of them.
         */
        private val state = MutableStateFlow<Boolean?>(null)
        var value: Boolean?
            get() = state.value
            set(v) { state.value = v }

        /**
         * filterNotNull skips the initial null and first stops after one value, so a change made
         * after an await has returned is not seen by that await.
         */
        suspend fun await(): Boolean = state.filterNotNull().first()
    }

    /**
     * Each value falls back to its string resource only when the key is absent. An empty string
     * stored under the key is returned as it is.
     */
    fun getConfig(): Config {
        val prefs = getSharedPreferences("app_settings", MODE_PRIVATE)
        return Config(
            prefs.getString("apiUrl", null) ?: getString(R.string.api_url),
            prefs.getString("apiKey", null) ?: getString(R.string.api_key),
            prefs.getString("apiVersion", null) ?: getString(R.string.api_version),
        )
    }

    fun updateConfiguration(configuration: Configuration) {
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    override fun onCreate() {
        super.onCreate()
        // instance is assigned before the startup job is launched, so the steps and the statics
        // that read it (appContext, isDarkTheme) find it set. Reading it before onCreate throws,
        // because it is lateinit.
        instance = this
        // The mask keeps only the UI mode type bits. isTv is computed once here, so a later
        // configuration change does not update it.
        isTv = resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION
        // The steps run one after another on a single IO coroutine, so each starts only after the
        // previous run() returns. An exception from a step ends the job, and the later steps don't
        // run. The job is kept in initJob.
        initJob = CoroutineScope(Dispatchers.IO).launch {
            StartupStepsTask(this@oskol, 0).run()
            StartupStepsTask(this@oskol, 1).run()
            // The full order is steps 0 and 1, then locale part 0, then steps 2 to 4, then locale
            // part 1, then steps 5 to 8: nine steps and two locale parts in all.
            LocaleSetupTask(this@oskol, 0).run()
            for (step in 2..4) StartupStepsTask(this@oskol, step).run()
            LocaleSetupTask(this@oskol, 1).run()
            for (step in 5..8) StartupStepsTask(this@oskol, step).run()
        }
    }

    companion object {
        @JvmStatic
        lateinit var instance: oskol
            private set

        @JvmStatic
        @get:JvmName("appContextValue")
        val appContext: oskol get() = instance

        @JvmStatic
        fun appContext(): Context = instance

        @JvmStatic
        fun getAppContext(): Context = instance

        @JvmStatic
        fun getContext(): Context = instance

        /** True on a TV (the UI mode the system reports). */
        @JvmStatic
        var isTv = false

        /** True while the system's night mode is on (GradientTransformation's cache key). */
        @JvmStatic
        val isDarkTheme: Boolean
            get() = instance.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

        /** Set once the ad SDK has started (startup.initialize), so it is started once a run. */
        @JvmStatic
        var initialized = false

        /**
         * null until onCreate launches the startup steps.
         */
        @JvmStatic
        var initJob: Job? = null

        /**
         * lateinit with no assignment in this class: reading it before another class assigns it
         * throws.
         */
        @JvmStatic lateinit var vpnMonitor: com.priridex.app.services.VpnMonitor

        /**
         * Assigned outside this class. appPreferences() returns it and throws the same way if it
         * is read first.
         */
        @JvmStatic
        lateinit var settings: AppSettings

        @JvmStatic
        fun appPreferences(): AppSettings = settings

        @JvmStatic
        var titleText = false

        /** FaqActivity shows its alternate layout first when set; nothing here sets it. */
        @JvmStatic
        var useAltLayout = false

        @JvmStatic
        var apiUrl: String = ""
            set(value) {
                // The field keeps the value even when it is empty; only the client's address is
                // left alone in that case.
                field = value
                // an empty setting names no address, so the client keeps the one it has
                if (value.isNotEmpty()) ApiClient.baseUrl = value
            }

        @JvmStatic
        var apiKey: String = ""

        @JvmStatic
        var apiVersion: String = ""

        /**
         * This class never sets this signal; initApp and initNative set the other two.
         */
        @JvmField
        val _initializationComplete = InitSignal()

        @JvmField
        val _objectBoxInitComplete = InitSignal()

        @JvmField
        val _nativeInitComplete = InitSignal()

        /**
         * Counts for the whole process and is never reset.
         */
        private var step = 0

        @JvmStatic
        fun logStep(app: oskol) {
            // The counter is raised before logging, so the first call logs checkpoint 1.
            step++
            Log.d("oskol", "startup checkpoint $step of ${app.packageName}")
        }

        /** Opens the store; the splash waits on its signal. */
        @JvmStatic
        fun initApp(app: oskol) {
            // On failure the signal becomes false before rethrowing. The splash is released with
            // false, and the failure still ends the startup job, so later steps don't run.
            try {
                CacheMaintainer.initialize(app)
                _objectBoxInitComplete.value = true
            } catch (t: Throwable) {
                _objectBoxInitComplete.value = false
                throw t
            }
        }

        /**
         * Starts the native guard and the native part behind PersistentService (the local proxy that
         * every image and shared link goes through); the splash waits on its signal, set once the
         * proxy has reported its port or has failed.
         */
        @JvmStatic
        fun initNative(app: oskol) {
            // The guard starts first. The worker's two callbacks then set the native signal. If
            // the proxy is already running, onReady fires at once, so the signal turns true during
            // this call.
            MaxGuard().startMaxGuard()
            PersistentService.startPersistentWorker(app, { _nativeInitComplete.value = true }, { _nativeInitComplete.value = false })
        }

        /**
         * Comparing with true makes an unset (null) signal count as not ready, the same as a false
         * one.
         */
        @JvmStatic
        fun checkReady(app: oskol): Boolean =
            _objectBoxInitComplete.value == true && _nativeInitComplete.value == true && CacheMaintainer.isInitialized()
    }
}
