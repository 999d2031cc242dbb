/*
 * Holds tasks while there is no network and posts them all to CASHandler when the default network
 * becomes available.
 */
package com.velvovik.internal.services

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.velvovik.sdk.base.CASHandler

/** Requests that wait for the network: they run (on the SDK's thread) once a network is available. */
class NetworkRetryQueue {

    private val waiting = ArrayList<Runnable>()
    @Volatile
    private var connectivity: ConnectivityManager? = null

    fun attach(context: Context) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        connectivity = manager
        // If registration fails, queued tasks are flushed only by a later add made while
        // connected.
        try {
            manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                // Called from ConnectivityManager's callback thread; flush only copies and posts,
                // so the tasks themselves run on CASHandler.
                override fun onAvailable(network: Network) = flush()
            })
        } catch (_: Throwable) {
        }
    }

    /**
     * True when not attached, so nothing is postponed before attach.
     */
    @Suppress("DEPRECATION")
    fun isNetworkReady(): Boolean = connectivity?.activeNetworkInfo?.isConnected ?: true

    fun add(task: Runnable) {
        synchronized(waiting) { waiting.add(task) }
        // Checks the network again after adding, so a task queued just as the network returned is
        // not left waiting for the next onAvailable.
        if (isNetworkReady()) flush()
    }

    private fun flush() {
        val tasks = synchronized(waiting) { waiting.toList().also { waiting.clear() } }
        tasks.forEach { CASHandler.post(it) }
    }
}
