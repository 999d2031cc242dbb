package app.core

import android.os.Handler
import androidx.concurrent.futures.q_2
import kotlin.jvm.internal.Ref
import q4.d_2
import q4.e_2

/**
 * The constructor fixes the mode: kind 0 polls for preload data and kind 1 runs a loader and posts
 * its result.
 */
class TaskRunnable : Runnable {
    var payload: Any? = null
    var callback: Any? = null
    lateinit var handler: Handler
    private val kind: Int

    /**
     * With this constructor, payload, callback and handler must be set before run, or the casts
     * and the lateinit handler fail.
     */
    constructor() {
        this.kind = 1
    }

    constructor(stateRef: Ref.IntRef, onFinish: () -> Unit, h: Handler) {
        this.kind = 0
        this.payload = stateRef
        this.callback = onFinish
        this.handler = h
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Waits for the PreLoad data, polling up to 50 times
                val ref = payload as Ref.IntRef
                // Polls every 200 ms and stops after 50 retries, about 10 s. onFinish is then
                // called even if preLoad is still null.
                if (AppState.preLoad != null || ref.element >= 50) {
                    (callback as () -> Unit).invoke()
                } else {
                    ref.element++
                    handler.postDelayed(this, 200L)
                }
            }
            else -> {
                val loader = payload as d_2<*>
                var result: Any? = null
                try {
                    // If the loader throws, result stays null and the callback is still posted on
                    // the handler.
                    result = loader.call()
                } catch (e: Exception) {
                }
                val callbackFn = callback as e_2
                handler.post(q_2(10, callbackFn, result))
            }
        }
    }
}
