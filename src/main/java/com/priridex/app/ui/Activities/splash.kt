/*
 * All address-discovery state lives on this activity. Failover's position counter walks a fixed
 * list of stages, each posted to the main-thread handler. Every result, whether from a page, a TXT
 * text or a config line, ends in useAddress. Volatile flags carry the state between threads, and
 * every entry point returns early once stopped. pendingCalls and pendingRunnable are released in
 * onDestroy.
 */
package com.priridex.app.ui.Activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.session.legacy.p_2
import app.api.ApiClient
import app.api.HelloApi
import app.text.StringCipher
import app.toast.ToastHelper
import app.tour.MessageLevel
import app.ui.callbacks.SplashCallback2
import app.ui.callbacks.SplashStartupCoroutine
import app.ui.callbacks.SplashStartupStep
import com.priridex.app.R
import com.priridex.app.oskol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import java.util.concurrent.atomic.AtomicInteger

/**
 * The launcher. It waits for the app's store and native init (oskol's signals), then finds the
 * backend's address: first the stored config, else the address sources one after another
 * (SplashStartupStep stages: DNS TXT lookups and web pages whose addresses the app hides), and
 * last the address the `apiUrl` setting names. An address counts once the backend answers hello
 * with "true". Then it loads the start-up config (AppState.init), starts the app's services and
 * opens the home screen for the device, HomeActivityTV on a TV and HomeActivity otherwise. When
 * no address answers, it says so and starts over after 3 s.
 */
class splash : AppCompatActivity() {

    /**
     * Main looper, so every stage and address check posted here runs on the UI thread.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** The runnable stage 21 posted last, until it runs or is cancelled. */
    @JvmField
    var pendingRunnable: Runnable? = null

    /** The network calls in flight, cancelled when the splash goes. */
    @JvmField
    val pendingCalls = ArrayList<Call>()

    /**
     * pendingCalls is read and changed only inside synchronized(callsLock).
     */
    @JvmField
    val callsLock = Any()

    @Volatile
    @JvmField
    var destroyed = false

    /** Set once the splash has handed over to the home screen (or was closed). */
    @Volatile
    @JvmField
    var finished = false

    /** Set while an address found by a source is being checked; texts from other lookups are ignored. */
    @Volatile
    @JvmField
    var magicExtract = false

    /** Set when the backend answered hello at the address in use. */
    @Volatile
    @JvmField
    var statusConfirmed = false

    /** Holds back the address sources' chain while set (see SplashStartupStep stages 1 and 27+). */
    @Volatile
    @JvmField
    var retryScheduled = false

    /**
     * True after finish() or onDestroy; each public step checks it first.
     */
    val stopped: Boolean get() = finished || destroyed

    /**
     * Same value as stopped, under a second name.
     */
    val isStopped: Boolean get() = stopped

    /** The address sources, in the order their text handlers are numbered, then the web pages. */
    inner class Failover {
        /**
         * position indexes this array, so the first source tried is stage 7 and the last is stage
         * 6.
         */
        private val stages = intArrayOf(7, 23, 9, 8, 24, 25, 26, 10, 0, 2, 3, 4, 5, 6)
        /**
         * Starts at -1 so the first next() yields index 0. Being atomic, concurrent callers each
         * get a distinct index.
         */
        private val position = AtomicInteger(-1)

        /** Runs the next source on the main thread; after the last one, checks the `apiUrl` setting's address. */
        fun next() {
            // With 14 stages, indices 0..13 post a stage, index 14 tries the apiUrl setting's
            // address, and 15 or later posts retryLater.
            val index = position.incrementAndGet()
            if (index < stages.size) {
                handler.post(SplashStartupStep(this@splash, stages[index]))
            } else if (index == stages.size) {
                handler.post { useAddress(oskol.appContext.getConfig().apiUrl) }
            } else {
                handler.post { retryLater() }
            }
        }

        fun runNext() = next()

        fun proceed() = next()

        fun restart() {
            // Rewinding to -1 makes the following next() start again at stages[0].
            position.set(-1)
            next()
        }
    }

    @JvmField
    val failover = Failover()

    /** The name SplashCallback moves the chain on by. */
    @JvmField
    val callbackQueue = failover

    /** The name CompositeHandler moves the chain on by. */
    @JvmField
    val startupFlow = failover

    /** An address that did not answer hello: the next source is tried. */
    @JvmField
    val statusFallback = Runnable {
        // Cleared so TXT texts are accepted again for the next source.
        magicExtract = false
        failover.next()
    }

    /** A config page that could not be read: the next source is tried. */
    @JvmField
    val configFallback = Runnable { failover.next() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Runs in a plain IO scope that is not tied to this activity; the stopped checks in the
        // methods it calls are what end it.
        CoroutineScope(Dispatchers.IO).launch { SplashStartupCoroutine(this@splash).checkInitAndStart() }
    }

    /**
     * With fromStoredConfig (once the init signals are in), the stored config is tried; without
     * it, the address in use has answered and the start goes on to the start-up config.
     */
    fun continueStartup(fromStoredConfig: Boolean = true) {
        if (stopped) return
        if (fromStoredConfig) {
            CoroutineScope(Dispatchers.IO).launch { SplashStartupCoroutine(this@splash).startFromStoredConfig() }
            return
        }
        // Set before stage 21 is posted, so later readers see the address as found.
        hasCompletedAddressInit = true
        handler.post(SplashStartupStep(this, 21))
    }

    /** No stored config that works: the address sources are tried from the first. */
    fun findAddress() {
        if (stopped) return
        magicExtract = false
        failover.restart()
    }

    /** Points the client at an address and asks the backend there for hello (SplashCallback2 takes the answer). */
    fun useAddress(address: String) {
        if (stopped) return
        // Set before the request so TXT texts arriving meanwhile are ignored by ext().
        magicExtract = true
        try {
            // Stored before the hello request is built.
            oskol.apiUrl = address
            ApiClient.retrofit().create(HelloApi::class.java).sayHello().enqueue(SplashCallback2(this))
        } catch (e: Exception) {
            // An exception while setting up the request is handled like an address that did not
            // answer.
            statusFallback.run()
        }
    }

    /** No address answered: back to the `apiUrl` setting's address, and the whole start again in 3 s (stage 1). */
    fun retryLater() {
        if (stopped) return
        // Puts the configured address back so nothing keeps using a failed discovered one.
        oskol.apiUrl = oskol.appContext.getConfig().apiUrl
        ToastHelper(this, 1).show(MessageLevel.ERROR, "خطا در دریافت اطلاعات. در حال تلاش مجدد...")
        // Stage 1 runs on a new thread rather than through the handler.
        Thread(SplashStartupStep(this, 1)).start()
    }

    /** Init of the store or of the native part failed: the app can't start. */
    fun showInitError() {
        if (stopped) return
        ToastHelper(this, 1).show(MessageLevel.ERROR, "خطا در اجرای برنامه")
    }

    fun enqueueRequest(call: Call, callback: Callback) {
        // Recorded under the lock before enqueue, so onDestroy can cancel it.
        synchronized(callsLock) { pendingCalls.add(call) }
        call.enqueue(p_2(21, this, callback))
    }

    fun cancelPendingRunnable() {
        // Removes the runnable from the queue as well as forgetting it, so it cannot run after
        // this.
        pendingRunnable?.let { handler.removeCallbacks(it) }
        pendingRunnable = null
    }

    /** The last step (SplashMainCoroutine): the home screen for the device, with a notification's payload. */
    fun openHome() {
        if (stopped) return
        val home = Intent(this, if (oskol.isTv) HomeActivityTV::class.java else HomeActivity::class.java)
        // The notification payload is passed on unchanged when present.
        intent.getStringExtra("payload")?.let { home.putExtra("payload", it) }
        startActivity(home)
        finish()
    }

    override fun finish() {
        // Setting the flag before super.finish() makes anything already posted return early.
        finished = true
        super.finish()
    }

    override fun onDestroy() {
        destroyed = true
        finished = true
        // Queued work and in-flight calls are dropped before the activity goes away.
        cancelPendingRunnable()
        synchronized(callsLock) {
            for (call in pendingCalls) call.cancel()
            pendingCalls.clear()
        }
        super.onDestroy()
    }

    companion object {
        /** Set once the splash has found an address that answers; HomeActivityTV and DownloadWorker read it. */
        @JvmStatic
        @Volatile
        var hasCompletedAddressInit = false

        /** Set once the splash has started the app's services (tunnel, ads) in this process. */
        @JvmStatic
        @Volatile
        var isServiceWarm = false

        /** A page's body (SplashCallback) holds an address. */
        @JvmStatic
        fun onBody(activity: splash, body: String) {
            activity.handler.post { activity.useAddress(StringCipher.decrypt(body)) }
        }

        /** A TXT lookup's text (SplashTextHandler) holds an address. */
        @JvmStatic
        fun ext(activity: splash, text: String) {
            // Unlike the other entry points, texts arriving while an address is being checked are
            // dropped here.
            activity.handler.post { if (!activity.magicExtract) activity.useAddress(StringCipher.decrypt(text)) }
        }

        /** A config page's first raw line (SplashCallback2) is an address. */
        @JvmStatic
        fun applyRemoteUrl(activity: splash, url: String) {
            // The line is used as is, without StringCipher.decrypt.
            activity.handler.post { activity.useAddress(url) }
        }

        /** A page's site-verification token (CompositeHandler) holds an address. */
        @JvmStatic
        fun applyVerification(activity: splash, token: String) {
            activity.handler.post { activity.useAddress(StringCipher.decrypt(token)) }
        }
    }
}
