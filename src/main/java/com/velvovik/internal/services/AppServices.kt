/*
 * Holds the SDK's process-wide services and settings in one object. attach must run with an app
 * context before most of them work, because preferences, app info, connection and activity lookups
 * all go through the Application it records. The services are created together with the object,
 * while the HTTP client is built on first use. Counters and settings are volatile fields that any
 * thread reads and writes, and many helpers here only read them.
 */
package com.velvovik.internal.services

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.velvovik.internal.consent.CmpPreferenceListener
import com.velvovik.internal.consent.ConsentFlowManager
import com.velvovik.mediation.debug
import com.velvovik.internal.content.screen.FullscreenAdState
import com.velvovik.internal.JsonBuilder
import com.velvovik.internal.threads.CancellableTask
import com.velvovik.mediation.DebugUnit
import com.velvovik.sdk.base.CASEvent
import com.velvovik.sdk.base.CASJob
import okhttp3.OkHttpClient
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The SDK's shared services: the app and its activities, the SDK's preferences and settings
 * (log level, test mode, the ad service's address), the consent flow and the privacy choice, the
 * HTTP client, and the running counts of impressions and revenue.
 */
object AppServices : DebugUnit {

    override val logTag: String
        get() = "CAS"

    /**
     * Both return this object itself.
     */
    val instance: DebugUnit get() = this
    val logger: DebugUnit get() = this

    /** The SDK's preferences file, and the key of the ad service's base address in it. */
    const val PREFERENCES = "com.velvovik.sdk"
    const val KEY_AD_SERVICE_URL = "adServiceUrl"

    /**
     * Compared with android.util.Log priorities; 3 is Log.DEBUG.
     */
    @Volatile var logLevel = 3
    @Volatile var flags = 0
    @Volatile var errorInitCode = 0
    @Volatile var mediationFramework: String? = null
    val mediationExtras = HashMap<String, String>()
    @Volatile private var testMode = false
    @Volatile var sdkReady = false
    @Volatile var countryCode: String? = null
    @Volatile var impressionDepth = 0
    /** Revenue of every shown ad, in millionths of a dollar. */
    @Volatile var revenueTotal = 0L
    @Volatile var loadDelayMs = 0

    val activityHolder = ActivityTracker()
    val contextService: ActivityTracker get() = activityHolder
    val appInfo = AppInfo(activityHolder)
    /** What a consent platform of the app wrote in the IAB keys of its default preferences. */
    val cmpPreferences = CmpPreferenceListener()
    /**
     * Reads preferences through the lambda, so it sees whichever application is attached at the
     * time of the read.
     */
    val privacySettings = PrivacySettings({ preferences() }, cmpPreferences)
    val geoInfo = GeoInfo()
    val connectionInfo = ConnectionInfo()
    val consentFlowManager = ConsentFlowManager()
    val dialogOwner = DialogOwner()
    val appReturnManager = AppReturnManager()
    val expirationTracker = AdExpirationTracker()
    val retryQueue = NetworkRetryQueue()
    val timeoutPolicy = TimeoutPolicy()
    val deviceInfo = DeviceInfo()
    val adChoicesRouter = AdChoicesRouter()
    /** Tasks held until the consent flow has ended (before the SDK is ready). */
    val eventQueue = CASEvent<Runnable>()

    /**
     * Built on first access and shared by all requests, with 10-second connect and read timeouts.
     */
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
    }

    /**
     * English symbols keep the decimal separator as a dot in every locale; for example,
     * priceFormat shows 1.5 as 1.50 and decimalFormat shows it as 1.5.
     */
    private val englishDigits = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
    val decimalFormat = DecimalFormat("0.####", englishDigits)
    val priceFormat = DecimalFormat("0.00##", englishDigits)
    val numberFormat = DecimalFormat("0.###", englishDigits)

    /** The ad service's base address, the SDK's setting (empty: none). */
    val adServiceUrl: String
        get() {
            // Read from preferences on every access; empty before attach or when the value is
            // unset.
            return preferences()?.getString(KEY_AD_SERVICE_URL, null) ?: ""
        }

    fun initialize(context: Context) {
        attach(context)
    }

    /** Learns the app from any of its contexts (and, from an activity, the screen in front). */
    fun attach(context: Context) {
        // Takes the application context, otherwise the context itself if it is the Application;
        // any other context attaches nothing.
        val app = context.applicationContext as? Application ?: context as? Application ?: return
        if (activityHolder.application !== app) {
            // Only for a new application: registers the consent listener on the default
            // preferences, then replays every existing key so that values written before the SDK
            // started are seen too.
            val iab = android.preference.PreferenceManager.getDefaultSharedPreferences(app)
            // cmpPreferences stays referenced from this object, which matters because
            // SharedPreferences hold their listeners only weakly.
            iab.registerOnSharedPreferenceChangeListener(cmpPreferences)
            for (key in iab.all.keys) cmpPreferences.onSharedPreferenceChanged(iab, key)
        }
        activityHolder.attach(app)
        (context as? android.app.Activity)?.let { activityHolder.onActivityCreated(it, null) }
        retryQueue.attach(app)
    }

    fun preferences(): SharedPreferences? =
        appInfo.application?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun log(message: String, level: Int) {
        // Prints only at or above logLevel; with 3, DEBUG and higher levels print and VERBOSE is
        // dropped.
        if (level >= logLevel) Log.println(level, logTag, message)
    }

    @JvmStatic
    fun logError(error: Throwable, threadName: String) {
        log("Uncaught in $threadName: ${Log.getStackTraceString(error)}", Log.ERROR)
    }

    /**
     * isDebug holds at the DEBUG or VERBOSE level, isDebugMode only at VERBOSE.
     */
    fun isDebug(): Boolean = logLevel <= Log.DEBUG
    fun isDebugMode(): Boolean = logLevel <= Log.VERBOSE
    /**
     * These three all read the same test flag.
     */
    fun isTestMode(): Boolean = testMode
    fun isTestingEnabled(): Boolean = testMode
    fun isDemoAdMode(): Boolean = testMode
    fun setTestMode(value: Boolean) {
        testMode = value
    }

    fun isSdkReady(): Boolean = sdkReady

    /** Runs the task once an activity is in front; false when the app is not known yet. */
    fun tryPost(task: Runnable): Boolean = activityHolder.postOnActivity(task)

    /**
     * True only for a CancellableTask whose cancelled flag is set; any other job never counts as
     * cancelled.
     */
    @JvmStatic
    fun isCancelled(job: CASJob): Boolean = job is CancellableTask && job.cancelled

    /** The wait before a loaded ad is handed on (over a minute blocks loading). */
    fun loadDelay(): Int = loadDelayMs

    /** The least wait between two fullscreen ads, in ms. */
    fun getDefaultInterval(): Int = 0

    fun isSingleTaskCheckEnabled(): Boolean = true

    /**
     * A mediation step waits while there is no network: it is queued and runs again once one is
     * available.
     */
    fun isRequestPostponed(task: Runnable): Boolean {
        // With a network, false tells the caller to run the step now. Otherwise the step is queued
        // and runs when NetworkRetryQueue flushes.
        if (retryQueue.isNetworkReady()) return false
        retryQueue.add(task)
        return true
    }

    /** The device as ad requests describe it. */
    class DeviceInfo {
        val userAgent: String? get() = System.getProperty("http.agent")
    }

    /** Opens an ad's AdChoices page in the browser, over the activity in front. */
    class AdChoicesRouter {
        fun openUrl(url: String?) {
            if (url.isNullOrEmpty()) return
            // Prefers the front activity. With only the application context, the intent needs
            // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from
            // outside one.
            val context: Context = activityHolder.activityOrNull ?: appInfo.application ?: return
            val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
            if (context !is android.app.Activity) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                // A missing browser, or any other failure, is logged as a warning rather than
                // thrown.
                context.startActivity(intent)
            } catch (e: Throwable) {
                log("Open AdChoices failed: $e", Log.WARN)
            }
        }
    }

    /** A user id of the SDK's own for ad requests (made once, kept in its preferences). */
    val defaultUserId: String?
        get() {
            // Null before attach. The first read makes a random UUID and saves it with apply, so
            // later reads return the same id.
            val prefs = preferences() ?: return null
            return prefs.getString("user_id", null)
                ?: java.util.UUID.randomUUID().toString().also { prefs.edit().putString("user_id", it).apply() }
        }

    /** Where the user is, as far as the ad service said (its country). */
    class GeoInfo {
        val countryCode: String? get() = AppServices.countryCode

        /** Writes the OpenRTB geo fields: the country (ISO-3166 alpha-3), type 2 (from the IP address). */
        fun fillGeo(geo: JsonBuilder) {
            val iso3 = appInfo.countryIso3
            // With no known country, the geo object gets no fields at all.
            if (iso3.isEmpty()) return
            geo.key("country").value(iso3)
            geo.key("type").value(2)
        }
    }

    /** The device's connection as OpenRTB codes it: 2 Wi-Fi or ethernet, 3 cellular, 0 unknown. */
    class ConnectionInfo {
        @Suppress("DEPRECATION")
        fun connectionType(): Int {
            val manager = appInfo.application?.getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager
            // No manager, or no active network, gives 0.
            val info = manager?.activeNetworkInfo ?: return 0
            return when (info.type) {
                android.net.ConnectivityManager.TYPE_WIFI, android.net.ConnectivityManager.TYPE_ETHERNET -> 2
                android.net.ConnectivityManager.TYPE_MOBILE -> 3
                else -> 0
            }
        }
    }

    class DialogOwner {
        @Volatile var dialog: Dialog? = null
    }

    /** Ads shown when the user comes back to the app: the loader that has them enabled shows its ad. */
    class AppReturnManager : DebugUnit {
        override val logTag: String get() = "App return"
        @Volatile var skipNextAd = false
        @Volatile internal var loader: FullscreenAdState? = null

        fun onAppReturn(activity: android.app.Activity) {
            // Nothing happens without a loader that has app return enabled; only in that case is
            // the skip flag used up.
            val ad = loader?.takeIf { it.appReturnEnabled } ?: return
            if (skipNextAd) {
                // The flag is cleared before returning, so only this one return is skipped.
                skipNextAd = false
                debug("The ad is skipped once", 3)
                return
            }
            ad.show(activity, true)
        }
    }

    /** How a unit that timed out is penalised: strictly (as long as a failure) or briefly. */
    class TimeoutPolicy {
        @Volatile var strict = false
        fun isStrict(): Boolean = strict
    }
}
