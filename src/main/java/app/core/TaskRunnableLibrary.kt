// Library arm of the R8-merged app.core.TaskRunnable, moved here whole (lines as they were):
// kind 1 is androidx.core's font request executor (run a Callable, post its result to a
// Consumer), written with obfuscated androidx.core/concurrent names that no served library
// exposes. README keeps this file out of the build.
package app.core

import androidx.concurrent.futures.q_2
import q4.d_2
import q4.e_2
    /**
     * With this constructor, payload, callback and handler must be set before run, or the casts
     * and the lateinit handler fail.
     */
    constructor() {
        // Only the kind is set here, which leaves the fields that run reads unset.
        this.kind = 1
    }

            else -> {
                // The cast fails unless payload was set to a d_2 before run.
                val loader = payload as d_2<*>
                var result: Any? = null
                // Only an Exception is caught; an Error thrown by the loader propagates out of run
                // and nothing is posted.
                try {
                    // If the loader throws, result stays null and the callback is still posted on
                    // the handler.
                    result = loader.call()
                } catch (e: Exception) {
                }
                // The cast fails unless callback was set to an e_2 before run.
                val callbackFn = callback as e_2
                // The post happens on the thread that called run, while the posted work runs on
                // the handler's looper.
                handler.post(q_2(10, callbackFn, result))
            }

