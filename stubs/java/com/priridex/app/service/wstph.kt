// Stand-in for the app's absent tunnel library: its Java face `wstph` starts a local HTTP proxy that
// carries the app's traffic to a far end whose address the app hides. The tunnel can't be had or
// rebuilt here, so start() starts no proxy and answers -1 (no port).
package com.priridex.app.service

object wstph {
    @JvmStatic
    fun start(): Int = -1
}
