/*
 * A single shared instance writes JVM-wide proxy properties, so the setting reaches every
 * connection opened afterwards that relies on default proxy selection, not just one client.
 */
package com.priridex.app.Classess.Network

import android.app.Application

/**
 * Routes the app's connections through the local tunnel proxy the splash starts (wstp: SOCKS on
 * Android 10 and later, wstph: HTTP before), by the process-wide proxy settings that OkHttp and
 * URLConnection follow. A tunnel that did not start (no port) leaves the connections direct.
 */
class NetworkManager private constructor() {

    fun initializeWithSocksOnly(app: Application, host: String, port: Int) {
        if (port <= 0) return
        System.setProperty("socksProxyHost", host)
        System.setProperty("socksProxyPort", port.toString())
    }

    fun initializeWithHttpOnly(app: Application, host: String, port: Int) {
        if (port <= 0) return
        // Both schemes get the same host and port, so plain and TLS requests both go to the proxy;
        // for example, port 8080 is stored as the string "8080".
        for (scheme in arrayOf("http", "https")) {
            System.setProperty("$scheme.proxyHost", host)
            System.setProperty("$scheme.proxyPort", port.toString())
        }
    }

    companion object {
        private val instance = NetworkManager()

        @JvmStatic
        fun getInstance(): NetworkManager = instance
    }
}
