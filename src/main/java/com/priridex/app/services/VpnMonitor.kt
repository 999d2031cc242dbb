/*
 * Tells whether any network on the device carries the VPN transport. The answer comes from a
 * cached flag, kept current by a network callback between start and stop, or else from a scan of
 * all networks at the moment of asking. Answers are posted to the main looper, and release removes
 * any not yet run.
 */
package com.priridex.app.services

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import functions.Action0

/**
 * Watches the device's networks for a VPN. The support screen asks once (checkVpn) before it
 * loads a rewarded ad that needs a VPN; a download worker started in a cold process starts it as
 * oskol.vpnMonitor and stops it when the work is stopped.
 */
class VpnMonitor(context: Context) {
    private val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val mainHandler = Handler(Looper.getMainLooper())
    private var callback: ConnectivityManager.NetworkCallback? = null

    /** Kept current while started; read afresh otherwise. */
    @Volatile
    private var vpnActive = false

    /**
     * True when at least one network reports the VPN transport. A network whose capabilities come
     * back null counts as not VPN.
     */
    private fun readVpn(): Boolean = manager.allNetworks.any {
        manager.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    }

    fun start() {
        // A second start while registered does nothing, so only one callback is registered at a
        // time.
        if (callback != null) return
        // The flag is read before registering, so it is current even before the first callback
        // arrives.
        vpnActive = readVpn()
        val watcher = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                // Each change rescans every network rather than trusting this one. The callback
                // follows only the default network, while a VPN may be on any network.
                vpnActive = readVpn()
            }

            override fun onLost(network: Network) {
                vpnActive = readVpn()
            }
        }
        manager.registerDefaultNetworkCallback(watcher)
        callback = watcher
    }

    fun stop() {
        val watcher = callback ?: return
        // The callback is cleared before unregistering, so a later start can register again even
        // if unregistering throws. The exception is dropped.
        callback = null
        try {
            manager.unregisterNetworkCallback(watcher)
        } catch (e: Exception) {
            e.message
        }
    }

    /** Answers on the main thread: onVpn when a VPN network is up, onNoVpn otherwise. */
    fun checkVpn(onVpn: Action0, onNoVpn: Action0) {
        // The value is taken now, on the calling thread, so the answer reflects this moment even
        // though it is delivered later.
        val active = if (callback != null) vpnActive else readVpn()
        mainHandler.post { if (active) onVpn.invoke() else onNoVpn.invoke() }
    }

    /** Drops the watcher and any answer not yet delivered (the screen is going away). */
    fun release() {
        stop()
        mainHandler.removeCallbacksAndMessages(null)
    }
}
