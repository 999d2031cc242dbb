/*
 * A runnable dispatched by kind. Kind 19 calls AppState.init with a cast to FragmentActivity and b
 * cast to a no-argument callback; other kinds do nothing.
 */
package com.mbridge.msdk.config.component.info.provider.subprovider

import androidx.fragment.app.FragmentActivity
import app.core.AppState

/**
 * R8-merged runnable (this name holds no ad-SDK code). Kind 19 is AppState.retryLoad's delayed
 * retry: a fresh AppState.init with the same activity and onReady.
 */
class f_2(private val kind: Int, private val a: Any?, private val b: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            19 -> AppState.init(a as FragmentActivity, b as () -> Unit)
        }
    }
}
