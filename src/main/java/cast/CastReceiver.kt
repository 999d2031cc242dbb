/*
 * Wraps at most one dynamically registered receiver for ACTION_CAST. register installs a new
 * receiver that calls onCast, and release removes it; the receiver field links the two calls.
 */
package cast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * Listens, while registered, for the app's broadcast that playback moved elsewhere
 * ([ACTION_CAST]); the player registers to close itself then and releases the receiver when it
 * goes.
 */
class CastReceiver(private val context: Context) {
    private var receiver: BroadcastReceiver? = null

    fun register(onCast: () -> Unit) {
        // Any earlier receiver is dropped first, so only one registration exists at a time and
        // calling register twice does not fire onCast twice.
        release()
        val r = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) = onCast()
        }
        // The receiver is not exported, so broadcasts from other apps are not delivered to it.
        ContextCompat.registerReceiver(context, r, IntentFilter(ACTION_CAST), ContextCompat.RECEIVER_NOT_EXPORTED)
        receiver = r
    }

    fun release() {
        // unregisterReceiver throws when the receiver is no longer registered. runCatching
        // swallows that, so release may be called again.
        receiver?.let { runCatching { context.unregisterReceiver(it) } }
        receiver = null
    }

    companion object {
        const val ACTION_CAST = "com.priridex.app.ACTION_CAST"
    }
}
