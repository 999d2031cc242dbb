package androidx.compose.foundation.lazy.layout

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import app.files.CallbackEntry
import app.task.TaskRunnable

/**
 * A unit registry of BaseActivity (R8 name): the screens put their units in [b]; when the
 * default network goes away each unit's onLost runs, and when it comes back TaskRunnable(this, 10)
 * sets [a] and runs each unit's callback. Both run on the main thread through [c]; [d] is the
 * change still waiting there. A screen that takes the registry over clears b, c's queue and d.
 */
class v1_2 : ConnectivityManager.NetworkCallback() {
    /** Whether the network is up (as last reported). */
    @JvmField var a = true
    @JvmField val b = ArrayList<CallbackEntry>()
    @JvmField val c = Handler(Looper.getMainLooper())
    @JvmField var d: Runnable? = null

    fun b(unit: CallbackEntry) {
        b.add(unit)
    }

    override fun onAvailable(network: Network) {
        // Decided on the main thread: a lost-change still waiting there is replaced, so units
        // that never heard onLost get no restore either.
        post { if (!a) TaskRunnable(this, 10).run() }
    }

    override fun onLost(network: Network) {
        post {
            a = false
            for (unit in ArrayList(b)) unit.onLost?.invoke()
        }
    }

    private fun post(change: Runnable) {
        d?.let { c.removeCallbacks(it) }
        d = change
        c.post(change)
    }
}
