/*
 * Holds state every request shares and acts as its own timeout job. Whoever posts it sets
 * jobHandler, and cancelJob removes it again. If it runs first, it fails the request with TIMEOUT.
 * The base onFailure only stops the watchdog, so an override that does not call it leaves the job
 * posted.
 */
package com.velvovik.internal.content

import android.content.Context
import android.os.Handler
import com.cleversolutions.ads.AdError
import com.velvovik.internal.mediation.MediationUnitInfo
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.DebugUnit
import com.velvovik.mediation.core.MediationParameters
import com.velvovik.sdk.base.CASJob

/**
 * Base of the SDK's requests (a network's initialisation, an ad load): the manager's CAS id, the
 * configured unit it serves, its parameters, when it started, and its watchdog: posted as a job,
 * it fails the request with a timeout unless cancelled first.
 */
abstract class AdRequestBase(var casId: String) : MediationParametersBase(null), DebugUnit, CASJob {

    @JvmField
    var unitInfo: MediationUnitInfo? = null

    /** Parameters looked up after the request's own. */
    @JvmField
    var params: MediationParameters? = null

    @JvmField
    var loadStartTime = 0L

    @JvmField
    var initStartTime = 0L

    /** While a unit is penalised, the time (ms) until which it may not load again. */
    @JvmField
    var penaltyUntil = 0L

    /** Which loader took the request ("Main" for the manager's own). */
    @JvmField
    var loaderName = ""

    @Volatile
    override var jobHandler: Handler? = null

    open val unitLabel: String
        get() = unitInfo?.label ?: ""

    /**
     * Throws IllegalStateException when app info holds no application, so it must not be read
     * before that is set.
     */
    open val context: Context
        get() = AppServices.appInfo.application ?: throw IllegalStateException("Application context not found")

    /**
     * Wall-clock milliseconds since loadStartTime, as elapsedMillis is since initStartTime; each
     * means something only after its start field is set.
     */
    fun elapsedTime(): Long = System.currentTimeMillis() - loadStartTime

    fun elapsedMillis(): Long = System.currentTimeMillis() - initStartTime

    /** A value the ad service set on this request itself (not its unit's). */
    fun getServerParameter(key: String): Any? = synchronized(lock) { parameters?.get(key.lowercase()) }

    override fun isJobActive(): Boolean = jobHandler != null

    override fun cancelJob() {
        // Clearing jobHandler before removing the callback makes isJobActive false at once; a
        // second call returns here.
        val handler = jobHandler ?: return
        jobHandler = null
        handler.removeCallbacks(this)
    }

    /** The watchdog ran out. */
    override fun run() {
        // Cleared first so that onFailure's cancelJob finds no handler and returns at once.
        jobHandler = null
        onFailure(AdError.TIMEOUT)
    }

    open fun onFailure(error: AdError) {
        cancelJob()
    }
}
