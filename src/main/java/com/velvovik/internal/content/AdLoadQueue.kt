/*
 * Runs ad loads one at a time. loadAd either starts a request at once or appends it to a FIFO of
 * pending requests. onRequestFinished then promotes the next pending request whose load callback
 * is still set and posts it to CASHandler. The three shared fields activeRequest, pendingRequests
 * and queuedLoaders are read and replaced under lock in this class, while callbacks, logging and
 * adapter initialization run outside it. An error from the active request fails every pending
 * request, while a finishing non-active request only has its loader dropped.
 */
package com.velvovik.internal.content

import com.velvovik.internal.content.screen.FullscreenAdState
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.main.MainAdAdapter
import com.velvovik.mediation.debug
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError

class AdLoadQueue {

    companion object {
        @JvmStatic
        fun loadQueued(request: MediationAdRequestBase, queue: AdLoadQueue, loader: AdContentLoader) {
            queue.loadAd(loader, AdapterRegistry.getOrCreateAdapter(request.casId))
        }
    }

    val lock = Any()
    var pendingRequests = ArrayDeque<MediationAdRequestBase>()
    var queuedLoaders = ArrayList<AdContentLoader>()
    var activeRequest: MediationAdRequestBase? = null

    fun loadAd(loader: AdContentLoader, mainAd: MainAdAdapter) {
        val request = loader.request
        // Only native loaders are kept in queuedLoaders, both when starting and when queuing.
        val needsDisplay = request.format == AdFormat.NATIVE
        // The callback is attached before taking the lock, so onRequestFinished can dispatch this
        // request later once it is promoted.
        request.setLoadCallback(loader)
        var isQueued = false
        synchronized(lock) {
            val active = activeRequest
            if (active == null) {
                activeRequest = request
                if (needsDisplay) {
                    queuedLoaders.add(loader)
                }
            } else if (active !== request) {
                // A request already pending is not added twice but is still reported as queued.
                if (!pendingRequests.contains(request)) {
                    pendingRequests.addLast(request)
                    if (needsDisplay) {
                        queuedLoaders.add(loader)
                    }
                }
                isQueued = true
            }
        }
        if (isQueued) {
            request.debug(
                "Another ad is already in the process of loading. The next loading will continue after the current one is completed.",
                3
            )
            return
        }

        // An initAdapter failure goes to the loader as an AdLoadError and skips the event log
        // below.
        try {
            request.setLoadCallback(loader)
            request.initAdapter()
        } catch (e: Throwable) {
            loader.onAdLoadFailure(request, AdLoadError("Load ad content", e))
            return
        }

        // Fullscreen loader states are logged as REWARDED whatever the request's own format is.
        val format = if (loader is FullscreenAdState) AdFormat.REWARDED else request.format
        val log = mainAd.auction.getLoadEventLog(0)
        if (log != null) {
            log.setFormat(format)
            // Only loadMode values 0 to 3 get a load_mode entry; any other value leaves the key
            // out.
            val mode = when (loader.loadMode) {
                0 -> "M"
                1 -> "A"
                2 -> "R"
                3 -> "I"
                else -> null
            }
            if (mode != null) {
                log.json.key("load_mode")
                log.json.value(mode)
            }
            log.run()
        }
    }

    /**
     * Swaps in empty collections and clears the active slot under lock, then notifies outside it,
     * so onFailure callbacks run without holding lock. Only requests that were pending are
     * notified, not the active one.
     */
    fun failPendingRequests(e: AdError) {
        val queue = synchronized(lock) {
            pendingRequests.also {
                pendingRequests = ArrayDeque()
                queuedLoaders = ArrayList()
                activeRequest = null
            }
        }
        for (request in queue) {
            request.onFailure(e)
        }
    }

    fun onRequestFinished(completedRequest: MediationAdRequestBase, e: AdError?) {
        if (e != null) {
            // True when a different active request with a live callback exists; its own error is
            // then handled like a stale completion instead of failing the whole queue.
            val isOtherRequest = synchronized(lock) {
                val active = activeRequest
                active != null && completedRequest !== active && active.getLoadCallback() != null
            }
            if (!isOtherRequest) {
                failPendingRequests(e)
                return
            }
        }
        synchronized(lock) {
            val active = activeRequest
            // A finished request that is not the active one only drops its loader from
            // queuedLoaders; the active load keeps running.
            if (active != null && completedRequest !== active
                && active.getLoadCallback() != null
            ) {
                completedRequest.debug("Load queue completed not active request", 2)
                val callback = completedRequest.getLoadCallback()
                if (callback != null) {
                    queuedLoaders.remove(callback)
                }
                return
            }
            if (pendingRequests.isEmpty()) {
                activeRequest = null
                queuedLoaders.clear()
                return
            }

            activeRequest = null
            // Discards pending requests whose callback was cleared. For example, pending [A
            // without callback, B with callback] makes B active. The loop stops on the last
            // element even if its callback is null.
            do {
                activeRequest = pendingRequests.removeFirst()
            } while (activeRequest?.getLoadCallback() == null
                && pendingRequests.isNotEmpty())

            val activeNext = activeRequest
            if (activeNext != null) {
                val callback = activeNext.getLoadCallback()
                // Only AdContentLoader callbacks are dispatched; otherwise the queue ends with no
                // active request, and any requests still pending stay in pendingRequests.
                if (callback is AdContentLoader) {
                    callback.debug("Load queue continue, left ${pendingRequests.size}", 2)
                    CASHandler.post(DispatchRunnable(activeNext, this, callback))
                    return
                }
            }
            completedRequest.debug("Load queue done", 2)
            activeRequest = null
        }
    }
}
