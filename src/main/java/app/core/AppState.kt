/*
 * Holds app-wide state as a singleton: the preload config, the sign-in, the CDN, hash and
 * timestamp values, and the Retrofit fetches that fill them through ApiClient. init starts the
 * preload fetch and marks requesting. A second init while that fetch runs polls with TaskRunnable
 * instead of fetching again, and retryLoad clears the flag and schedules another attempt after 2
 * s. getPreLoad never returns null: until a config arrives it hands out an empty PreLoad and,
 * while parentActivity is set, posts a RetryTask at most once per 60 s. cancelAllRequests cancels
 * the tracked calls under lock and drops the activity.
 */
package app.core

import PModel.OAuth
import PModel.PreLoad
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Html
import androidx.compose.foundation.lazy.layout.c1_2
import androidx.fragment.app.FragmentActivity
import androidx.media3.session.legacy.p_2
import app.api.ApiClient
import app.api.ApiService
import app.api.PreLoadApi
import app.boot.PostInitTask
import app.bridge.CompositeHandler
import app.callback.StatusCallback
import app.pager.ActionInvoker
import app.startup.RetryTask
import app.tour.AlertDialogFragment
import app.tour.MessageLevel
import app.toast.ToastHelper
import com.velvovik.sdk.AdContentInfo
import com.inmobi.media.eq
import com.mbridge.msdk.config.component.info.provider.subprovider.f_2
import com.priridex.app.oskol
import com.priridex.app.services.ClickAction
import com.priridex.app.services.Interfaces
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AppState {
    @JvmField
    val languageOptions = mapOf(
        1 to "العربیه",
        7 to "English",
        8 to "فارسی",
        254 to "ترجمه هوش مصنوعی"
    )
    @JvmField
    var preLoad: PreLoad? = null
    @JvmField
    var parentActivity: FragmentActivity? = null
    /** The signed-in session; its token (carry) goes with every request to the backend. */
    var authInfo: OAuth? = null
        set(value) {
            field = value
            // Keeps ApiClient.token in step with the session; a null sign-in sets an empty token.
            ApiClient.token = value?.carry.orEmpty()
        }
    /**
     * Holds -1 until setCdn gives a value.
     */
    private var ICdn = -1
    /**
     * init sets it before enqueueing the preload fetch; retryLoad and cancelAllRequests clear it.
     * While it is true, init polls instead of fetching and getPreLoad schedules no retry.
     */
    @JvmField
    var requesting = false
    private var ITimeStamp: Long = 0L
    private var IHASH: Long = 0L
    @JvmField
    var postCallsSent = false
    private var ISiCDN = false
    private var IsAfghan = false
    @JvmField
    var attempts = 0
    /**
     * Millisecond time of the last fetch started by init or retry posted by getPreLoad; getPreLoad
     * waits more than 60000 ms past it before posting another.
     */
    @JvmField
    var lastRequestTime: Long = 0L
    @JvmField
    var retryCount = 0
    @JvmField
    var enabled = true
    @JvmField
    val colorPalette = longArrayOf(
        4283802004L, 4282085479L, 4280190455L, 4294488084L, 4294011503L,
        4285140397L, 4280172378L, 4284874752L, 4291708443L, 4282339765L, 4278221166L,
        4283854973L, 4288636427L, 4286141768L, 4289295880L, 4292744220L, 4284809227L,
        4285337102L, 4286578720L, 4286578688L, 4288352542L, 4288356902L, 4282927176L,
    )
    @JvmField
    var timeoutMs = 1000
    @JvmField
    var port = 8080
    @JvmField
    val gradientColors = intArrayOf(
        Color.parseColor("#B2960303"), Color.parseColor("#B326AE43"), Color.parseColor("#B3AE8C26"),
        Color.parseColor("#B32671AE"), Color.parseColor("#B37326AE"), Color.parseColor("#B3AE26A7")
    )
    @JvmField
    var wasReset = false
    @JvmField
    var cachedText = ""
    /**
     * Cache for getListingColors. While it is empty the list counts as not yet parsed, so a failed
     * parse is tried again on the next call.
     */
    @JvmField
    var listingColors: Array<Int> = emptyArray()
    /**
     * Guards pendingCalls; cancelAllRequests walks and clears that list while holding it.
     */
    @JvmField
    val lock = Any()
    @JvmField
    val pendingCalls = ArrayList<Call<*>>()
    @JvmField
    var updateRequested = false
    /** The signed-in user's VIP state and level, as the last ad profile gave them. */
    @JvmField
    var vip = false
    @JvmField
    var vipLevel = 0
    /** Signed-in tabs show their Compose lists instead of the fragment routes when set. */
    @JvmField
    var useComposeScreens = false

    /** The sign-in (OAuth) as callers name it; null when signed out. */
    val oAuth: OAuth? get() = authInfo

    /** The signed-in user, or null when there is none or the stored sign-in has no true status. */
    val currentUser: OAuth? get() = authInfo?.takeIf { it.status }

    val isWasReset: Boolean get() = wasReset

    /** The config the screens read (lists, search filters, ad interval): the preload. */
    fun getConfig(): PreLoad = getPreLoad()

    /**
     * Fetches the config (the preload) again and then runs callback, whether or not the fetch
     * worked; a fresh config replaces the held one. The rewards screen calls it as it opens, the ad
     * revenue callbacks after a report fails.
     */
    fun fetchConfig(callback: () -> Unit) {
        try {
            ApiClient.getRetrofit().create(PreLoadApi::class.java).fetchPreLoad().enqueue(object : Callback<PreLoad> {
                override fun onResponse(call: Call<PreLoad>, response: Response<PreLoad>) {
                    val fresh = response.body()
                    // Only a 2xx answer with a body replaces the config; an error code or an empty
                    // body keeps the held one, and callback runs in both cases.
                    if (response.isSuccessful && fresh != null) {
                        preLoad = fresh
                    }
                    callback()
                }

                override fun onFailure(call: Call<PreLoad>, t: Throwable) = callback()
            })
        } catch (e: Throwable) {
            callback()
        }
    }

    /** The same fetch, as the ad revenue callback calls it with the ad it reported. */
    fun fetchConfig(info: AdContentInfo, callback: () -> Unit) = fetchConfig(callback)

    fun checkStatus(onDone: () -> Unit) {
        try {
            // If the service or call can't be created, onDone runs here instead of through
            // StatusCallback.
            ApiClient.getRetrofit().create(ApiService::class.java).status().enqueue(StatusCallback(onDone, 23))
        } catch (e: Throwable) {
            onDone()
        }
    }

    fun init(ParentActivity: FragmentActivity, onReady: () -> Unit) {
        parentActivity = ParentActivity
        // The waiter starts a fresh counter at 0 and polls on the main looper every 200 ms.
        // onReady runs once preLoad is set, or after 50 polls (about 10 s) even with no config.
        if (requesting) {
            // A request is already running: wait for its result
            val attemptsRef = Ref.IntRef()
            val handler = Handler(Looper.getMainLooper())
            handler.post(TaskRunnable(attemptsRef, onReady, handler))
            return
        }
        // Both are set before enqueueing, so a getPreLoad during the fetch finds requesting true
        // and posts no RetryTask.
        requesting = true
        lastRequestTime = System.currentTimeMillis()
        ApiClient.getRetrofit().create(PreLoadApi::class.java).fetchPreLoad()
            .enqueue(CompositeHandler(18, ParentActivity, onReady) as Callback<PreLoad>)
    }

    fun reportAdRevenue(info: AdContentInfo, onDone: ClickAction) {
        try {
            val service = ApiClient.getRetrofit().create(ApiService::class.java)
            service.sendAdRevenue(
                info.sourceName,
                info.sourceId,
                info.sourceUnitId,
                info.creativeId,
                info.revenue,
                info.revenuePrecision,
                info.impressionDepth,
                info.revenueTotal
            ).enqueue(p_2(19, info, onDone) as Callback<PModel.adProfile>)
        } catch (e: Throwable) {
            // Creation failures still run onDone, so the caller's flow continues without a report.
            onDone.invoke()
        }
    }

    @JvmStatic
    fun runInScope(invoker: ActionInvoker) {
        // Each call makes a new CoroutineScope on Dispatchers.IO that nothing keeps, so no method
        // here can cancel the launched work.
        CoroutineScope(Dispatchers.IO).launch { c1_2(invoker, null, 12).invoke(this) }
    }

    fun retryLoad(activity: FragmentActivity, onReady: () -> Unit) {
        // Cleared first so the next init starts a real fetch rather than polling for this one.
        requesting = false

        try {
            val context = oskol.getAppContext()
            // A failure to show the toast is swallowed, so the delayed retry below is still
            // scheduled.
            ToastHelper(context, 1).show(
                MessageLevel.ERROR, "خطا در دریافت اطلاعات. در حال تلاش مجدد..."
            )
        } catch (e: Exception) {
        }

        val mainLooper = Looper.getMainLooper()
        // Runs on the main looper after 2000 ms with the same activity and onReady.
        Handler(mainLooper).postDelayed(f_2(19, activity, onReady), 2000L)
    }

    fun showUpdateDialog(activity: FragmentActivity, onDone: ActionInvoker) {
        val current = preLoad
        // Example: AndroidCellVersionCode 70 with AndroidCellMinVersionCode 60 shows the
        // newer-version notice; a minimum of 69 shows the outdated-build text instead. A code of
        // 68 or less, or no preload, skips the dialog.
        if (current != null && current.AndroidCellVersionCode > 68) {
            val dialog = AlertDialogFragment()
            val message: String = if (preLoad!!.AndroidCellMinVersionCode > 68) {
                "نسخه نصب شده روی دستگاه شما منسوخ شده و دیگر قابل استفاده نیست"
            } else {
                "کاربر گرامی نسخه جدید تر موجود هست "
            }

            val changeLogSource = preLoad!!
            dialog.populateArguments(
                "به روز رسانی",
                message +
                        "\n لطفا برنامه را به روز کنید \nامکانات جدید برنامه : \n" +
                        Html.fromHtml(
                            changeLogSource.AndroidCellChangeLog.joinToString("<br>") { it },
                            0
                        ),
                onConfirm = eq(onDone, 17)
            )
            try {
                // If show throws, for example after the activity saved its state, onDone runs at
                // once so the caller's flow goes on.
                dialog.show(activity.supportFragmentManager, "FancyDialog")
            } catch (e: Exception) {
                onDone.invoke()
            }
            return
        }
        // No config, or no newer version: the flow continues straight away.
        onDone.invoke()
    }

    fun cancelAllRequests() {
        synchronized(lock) {
            for (call in pendingCalls) {
                try {
                    // Already-cancelled calls are skipped. An exception from one cancel is
                    // swallowed, so the rest of the list still gets cancelled.
                    if (!call.isCanceled) {
                        call.cancel()
                    }
                } catch (e: Exception) {
                    e.message
                }
            }

            pendingCalls.clear()
        }
        // With no activity, getPreLoad stops scheduling retries until init sets one again.
        parentActivity = null
        requesting = false
    }

    /**
     * Both URLs point at the loopback interface on port (8080 unless changed); the first one adds
     * a fixed path.
     */
    fun getLocalUrl(): String = "http://127.0.0.1:$port/Ca8dA"

    fun getLocalBaseUrl(): String = "http://127.0.0.1:$port"

    fun getCdn(): Int = ICdn

    fun getHash(): Long = IHASH

    fun isCdn(): Boolean = ISiCDN

    fun getTimeStamp(): Long = ITimeStamp

    fun isAfghan(): Boolean = IsAfghan

    fun getListingColors(): Array<Int> {
        // Convert hex colors once and store in array
        if (listingColors.isEmpty()) {
            val current = preLoad
            if (current != null) {
                try {
                    // Each entry gets a "#" prefix, so "FF8800" parses as #FF8800. One bad entry
                    // throws and leaves the cache empty, and the built-in gradientColors are
                    // returned instead.
                    listingColors = current.listingcolors.map { hexColor ->
                        Color.parseColor("#$hexColor")
                    }.toTypedArray()
                } catch (e: Exception) {
                }
            }
        }
        // Fall back to the built-in gradient colors
        return listingColors.ifEmpty { gradientColors.toTypedArray() }
    }

    fun getPreLoad(): PreLoad {
        if (preLoad == null) {
            // Check if it's been more than 60 seconds since last request
            val now = System.currentTimeMillis()
            // Example: init starts a fetch at time t, then retryLoad clears requesting. A call at
            // t+30 s posts nothing; a call at t+61 s posts RetryTask(18) and moves lastRequestTime
            // to t+61 s.
            if (preLoad == null && !requesting && now - lastRequestTime > 60000 && parentActivity != null) {
                // Retry getting the data (but not too frequently)
                lastRequestTime = now
                Handler(Looper.getMainLooper()).post(RetryTask(18))
            }

            // No data yet: return an empty fallback
            if (preLoad == null) {
                // A new empty PreLoad is built on each call and not stored, so callers get its
                // defaults and the next call checks again.
                return PreLoad()
            }
        }
        return preLoad!!
    }

    fun setCdn(newCdn: Int) {
        ICdn = newCdn
    }

    fun setHash(newHash: Long) {
        IHASH = newHash
        val manager = Interfaces
        manager.setHash(newHash)
        // The hash is also pushed into Interfaces, and a zero hash also calls cancelReinit there.
        if (newHash == 0L) manager.cancelReinit()
    }

    fun setPostCalls(value: Boolean) {
        // Interfaces hears only changes: setting the same value twice calls postCalls once.
        if (postCallsSent != value) {
            postCallsSent = value
            Interfaces.postCalls(value)
        }
    }

    fun setSiCdn(newSiCdn: Boolean) {
        ISiCDN = newSiCdn
    }

    fun setTimeStamp(newTimeStamp: Long) {
        ITimeStamp = newTimeStamp
        val manager = Interfaces
        manager.setTimeStamp(newTimeStamp)
        // The timestamp is mirrored in the same way, and zero also calls cancelReinit.
        if (newTimeStamp == 0L) manager.cancelReinit()
    }

    fun setAfghan() {
        // The flag only ever moves one way; no method here resets IsAfghan to false.
        IsAfghan = true
    }

    fun Postinit() {
        // Launches PostInitTask on a new IO scope and returns without waiting for it.
        CoroutineScope(Dispatchers.IO).launch(block = PostInitTask(2, 1, null))
    }
}
