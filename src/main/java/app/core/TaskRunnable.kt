/*
 * Polls on a Handler until AppState.preLoad is set, then runs its callback once; AppState.init
 * posts it when a fetch is already under way.
 */
package app.core

import android.os.Handler
import kotlin.jvm.internal.Ref

class TaskRunnable : Runnable {
    var payload: Any? = null
    var callback: Any? = null
    lateinit var handler: Handler
    private val kind: Int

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
                if (AppState.preLoad != null || ref.element >= 50) {
                    (callback as () -> Unit).invoke()
                } else {
                    // Each miss adds one and reposts after 200 ms, so the callback fires about 10
                    // s after the first run at most.
                    ref.element++
                    handler.postDelayed(this, 200L)
                }
            }
        }
    }
}
