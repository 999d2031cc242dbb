/*
 * Tracks one network adapter's initialization. Callers register listeners through requestInit,
 * which returns the request when the caller must start it; initialize or scheduleInit then starts
 * it. The outcome arrives through onSuccess or onFailure, which hand the queued listeners their
 * result once and clear the list. The adapter is read through a holder that may return null, and
 * each step stops when it does. The state field is 10 while a run is underway, 2 after success and
 * 1 after failure, and error stays set until resetInit clears it.
 */
package com.velvovik.internal.content

import android.content.ActivityNotFoundException
import android.util.Log
import com.velvovik.adapters.mintegral.AdLoadTask
import com.velvovik.internal.AdapterHolder
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.main.MainAdAdapter
import com.velvovik.internal.mediation.AdapterContent
import com.velvovik.internal.mediation.MediationUnitInfo
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.MediationInfo
import com.velvovik.mediation.api.MediationInitAdCallback
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationMutableInitAdRequest
import com.velvovik.mediation.core.MediationParameters
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError

class MediationInitRequest : AdapterContent(), MediationMutableInitAdRequest, Iterable<Any> {

    /**
     * The holder starts empty, and adapter reads through it on every access, so a cleared
     * reference makes adapter null.
     */
    val adapterHolder = AdapterHolder<MediationAdapterBase>(null)

    /**
     * Listeners waiting for the current run, or null when none are queued. Each notifying path
     * sets this to null before calling the listeners, so a listener that registers again starts a
     * new list.
     */
    var initCallbacks: ArrayList<MediationInitAdCallback>? = null

    val adapter: MediationAdapterBase?
        get() = adapterHolder.reference?.get()

    // Networks 4, 10 and 15 initialize on the UI thread unless "in_ui_init" says otherwise.
    private val isInUIInit: Boolean
        get() = getIntParameter(
            "in_ui_init",
            if (adapterId == 4 || adapterId == 10 || adapterId == 15) 1 else 0
        ) == 1

    /**
     * Iterating the request walks its configuration entries through iterator below.
     */
    override val configurations: Iterable<Any>
        get() = this

    /**
     * Both checks must pass: debug mode is on and the log level is below 4.
     */
    override val isDebugLogsEnabled: Boolean
        get() = AppServices.isDebug() && AppServices.logLevel < 4

    override fun getAppID() = appId

    override fun setAppID(value: String) {
        appId = value
    }

    override fun requireAppID(): String? {
        // An empty ID fails the request with code 10 and returns null, so callers must stop when
        // they get null.
        if (appId.isEmpty()) {
            onFailure(AdError(10, "App ID not configured"))
            return null
        }
        return appId
    }

    override fun migrate(migrateVersion: Int) {
        adapter?.migrateToMediation(migrateVersion)
    }

    override fun onFailure(error: AdError) {
        // The parent handling runs even when the adapter is gone, but state, error and listeners
        // are updated only when the adapter is present.
        super.onFailure(error)
        val adapter = adapter ?: return
        state = 1
        this.error = error
        initCallbacks?.let { callbacks ->
            initCallbacks = null
            for (callback in callbacks) {
                callback.onInitAdFailure(error)
            }
        }
        // Codes 9 and 0 schedule a restore of the initialization state; other codes do not.
        when (error.code) {
            // Code 8 lets a MediationAdapter react to the timeout, and anything it throws is
            // logged rather than propagated.
            8 -> if (adapter is MediationAdapter) {
                try {
                    adapter.onInitializeTimeout()
                } catch (e: Throwable) {
                    debug("Timeout error ${Log.getStackTraceString(e)}", Log.ERROR)
                }
            }
            9 -> postInitTimeout(10_000)
            0 -> postInitTimeout(60_000)
        }
    }

    override fun onSuccess() {
        val adapter = adapter ?: return
        if (isDebugLogEnabled(Log.DEBUG)) {
            debug("Successes [${elapsedMillis()} ms]", Log.DEBUG)
        }
        // State is set to 2 before the isInitialized check. If the adapter still reports that it
        // is uninitialized, onFailure below replaces the state with 1 and records the
        // NOT_INITIALIZED error.
        cancelJob()
        state = 2
        error = null
        if (!adapter.isInitialized) {
            onFailure(AdError.NOT_INITIALIZED)
            return
        }
        initCallbacks?.let { callbacks ->
            initCallbacks = null
            // Example: adapterId 5 with no after_init_ms value waits 500 ms, and the whole list
            // goes to AdLoadTask instead of being notified here. Any other adapter defaults to 0
            // and is notified at once.
            val delay = getIntParameter("after_init_ms",
                if (adapterId == 5) 500 else 0)
            if (delay > 0) {
                CASHandler.post(delay, AdLoadTask(callbacks, 8))
                return
            }
            for (callback in callbacks) {
                callback.onInitAdSuccess()
            }
        }
    }

    fun postInitTimeout(ms: Int) {
        CASHandler.post(ms, ActionRunnable(this, 1))
    }

    override fun initialize() {
        // A lost adapter fails all queued listeners with code 0, and the next line then returns
        // with state unchanged.
        if (adapter == null) {
            val error = AdError(0, "Adapter instance is lost")
            initCallbacks?.let { callbacks ->
                initCallbacks = null
                for (callback in callbacks) {
                    callback.onInitAdFailure(error)
                }
            }
        }
        val adapter = adapter ?: return
        state = 10
        this.error = null
        if (adapter !is MainAdAdapter) {
            // Adapters other than MainAdAdapter get the auction config of the adapter registered
            // under casId, or null when none is found.
            initialize2(AdapterRegistry.findAdapter(casId)?.auction?.config, null)
        }
        if (adapter is MediationAdapter) {
            // Each entry must be a MediationParameters, and the first one also becomes unitInfo. A
            // cast failure inside the try is logged as a warning and skips prepareSettings for
            // that entry only.
            for (config in this) {
                val params = config as MediationParameters
                try {
                    if (unitInfo == null) {
                        unitInfo = params as MediationUnitInfo
                    }
                    val safeInfo = params as MediationInfo
                    adapter.prepareSettings(safeInfo)
                } catch (e: Throwable) {
                    adapter.debug("Prepare settings failed ${Log.getStackTraceString(e)}", Log.WARN)
                }
            }
            // A throw from verifyError becomes its text, so it also fails the request with code
            // 10, and initialization is never dispatched.
            val error = try {
                adapter.verifyError
            } catch (e: Throwable) {
                e.toString()
            }
            if (error != null && error.isNotEmpty()) {
                onFailure(AdError(10, error))
                return
            }
        }
        // On the main thread, UI-init adapters start inline and others are posted. Off the main
        // thread, UI-init adapters go to CASHandler.main and others start inline. scheduleInit
        // applies the same rule.
        if (CASHandler.isMainThread()) {
            if (isInUIInit) {
                initAdapter()
            } else {
                CASHandler.post(createInitTask())
            }
        } else {
            if (isInUIInit) {
                CASHandler.main(createInitTask())
            } else {
                initAdapter()
            }
        }
    }

    fun createInitTask(): Runnable {
        return ActionRunnable(this, 0)
    }

    fun initAdapter() {
        if (this.adapter == null) {
            val error = AdError(0, "Adapter instance is lost")
            initCallbacks?.let { callbacks ->
                initCallbacks = null
                for (callback in callbacks) {
                    callback.onInitAdFailure(error)
                }
            }
        }
        val adapter = adapter ?: return
        state = 10
        initStartTime = System.currentTimeMillis()
        if (isDebugLogEnabled(Log.DEBUG)) {
            val main = if (CASHandler.isMainThread()) "UI" else "BG"
            debug("Begin [${adapter.adapterVersion}; $main; $appId]", Log.DEBUG)
        }
        try {
            adapter.initAds(this)
            // If initAds already reported its result synchronously, state is no longer 10 and
            // nothing is posted. Otherwise the pending job is cancelled and this request is posted
            // with a 5000 ms delay, except for MainAdAdapter and units whose label starts with
            // Core.
            if (state == 10 && adapter !is MainAdAdapter
                && !unitLabel.startsWith("Core")
            ) {
                cancelJob()
                CASHandler.post(5000, this)
            }
        } catch (e: ActivityNotFoundException) {
            // The retry task is offered to AppServices.tryPost first, and it falls back to a 1000
            // ms delayed post when that returns false.
            debug("Delayed to wait Activity", Log.DEBUG)
            val task = ActionRunnable(this, 2)
            if (!AppServices.tryPost(task)) {
                CASHandler.post(1000, task)
            }
        } catch (e: Throwable) {
            // Missing classes fail with code 10 and the message SDK Not Found, while any other
            // throw is wrapped together with its cause.
            onFailure(if (e is NoClassDefFoundError || e is ClassNotFoundException) {
                AdError(10, "SDK Not Found")
            } else {
                AdLoadError("Initialize exception", e)
            })
        }
    }

    fun requestInit(
        casId: String,
        listener: MediationInitAdCallback?
    ): MediationInitRequest? {
        // Checks run in a fixed order: lost adapter, already initialized, then stored error. Each
        // early return gives null, so the caller starts nothing. A stored error is replayed to
        // each new listener until resetInit clears it.
        val adapter = adapter
            ?: run {
                listener?.onInitAdFailure(AdError(0, "Weak adapter lost"))
                return null
            }
        if (adapter.isInitialized) {
            listener?.onInitAdSuccess()
            return null
        }
        error?.let { error ->
            listener?.onInitAdFailure(error)
            return null
        }
        // A null listener queues nothing, but the call can still return this request.
        listener?.let {
            val callbacks = initCallbacks ?: ArrayList<MediationInitAdCallback>().also {
                initCallbacks = it
            }
            callbacks += listener
        }
        // While a run is underway, the listener just waits for its result. Otherwise casId is
        // stored, because iterator and initialize look up the auction config by it, and the caller
        // must start the returned request.
        if (state == 10) return null
        this.casId = casId
        return this
    }

    override fun iterator(): Iterator<Any> {
        // The config comes from the adapter registered under casId. The id is unitInfo's source
        // level when that is available and adapterId otherwise, and both are passed as they are to
        // ConfigIterator.
        val manager = AdapterRegistry.findAdapter(casId)
        val config = manager?.auction?.config
        val id = unitInfo?.source?.level ?: adapterId
        return ConfigIterator(config, id)
    }

    companion object {

        @JvmStatic
        fun notifyInitSuccess(list: ArrayList<*>) {
            // Every item is cast to MediationInitAdCallback, so the list must hold only callbacks,
            // or a ClassCastException stops the loop partway.
            for (item in list) {
                (item as MediationInitAdCallback).onInitAdSuccess()
            }
        }

        @JvmStatic
        fun scheduleInit(request: MediationInitRequest) {
            if (CASHandler.isMainThread()) {
                if (request.isInUIInit) {
                    request.initAdapter()
                } else {
                    CASHandler.post(request.createInitTask())
                }
            } else {
                if (request.isInUIInit) {
                    CASHandler.main(request.createInitTask())
                } else {
                    request.initAdapter()
                }
            }
        }

        @JvmStatic
        fun resetInit(request: MediationInitRequest) {
            // Acts only on a failed request. A MainAdAdapter restarts at once, while other
            // adapters wait for the next requestInit, which now passes its error check.
            if (request.error == null) return
            request.error = null
            request.state = 1
            request.debug("Initialization Restored", Log.DEBUG)
            if (request.adapter is MainAdAdapter) {
                request.initAdapter()
            }
        }

        @JvmStatic
        fun retryInit(request: MediationInitRequest) {
            // Calls initAdapter on the current thread, without the UI-thread choice that
            // scheduleInit makes.
            request.initAdapter()
        }

    }
}
