/*
 * Starts the local proxy in the background through one shared instance per process. It reports
 * readiness or failure to the caller on the main thread.
 */
package com.priridex.app.services

import android.content.Context
import androidx.compose.foundation.lazy.layout.c1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The app's local proxy on 127.0.0.1 (AppState.getLocalUrl() is its base): posters and the links
 * handed to other apps go through it to the backend. Its native library is absent here; LocalProxy
 * (stubs/java) stands in for it.
 */
class PersistentService {
    /** Set once the native part has started and reported its port (c1_2 kind 8). */
    val ndkInitialized = AtomicBoolean(false)

    companion object {
        // The single instance holds ndkInitialized, so every caller checks the same flag.
        private val instance = PersistentService()

        /**
         * Starts the proxy once, off the main thread; its port goes to AppState.port (c1_2 kind 8)
         * and onReady runs on the main thread. A proxy already running calls onReady at once; one
         * that cannot start hands its failure to onError, on the main thread.
         */
        @JvmStatic
        fun startPersistentWorker(context: Context, onReady: () -> Any?, onError: (Any?) -> Any?) {
            // Once the flag is set, later calls call onReady and return without starting anything.
            if (instance.ndkInitialized.get()) {
                onReady()
                return
            }
            // The coroutine keeps only the application context, so an activity passed in is not
            // held while the proxy starts.
            val appContext = context.applicationContext
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // The blocking start runs on IO. The port is handed on in a main-thread block,
                    // and onReady runs only after that block has finished.
                    val port = LocalProxy.start(appContext)
                    withContext(Dispatchers.Main, c1_2(port, instance))
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) { onError(e) }
                    return@launch
                }
                withContext(Dispatchers.Main) { onReady() }
            }
        }
    }
}
