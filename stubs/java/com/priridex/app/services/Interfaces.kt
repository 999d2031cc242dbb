package com.priridex.app.services

import PModel.interfacess

// Stand-in for the app's native bridge, whose library is not in the project. The real methods are
// native; these keep in plain JVM code what the callers hand over (the start-up config, the
// session's hash and time stamp, the signed-in user and VIP state) and answer as the callers
// expect. `spike` is the bridge's hidden-string encoder: here it passes its input through.
object Interfaces {
    /** The start-up config the bridge works from (Process at start-up, update from the worker). */
    @JvmField
    @Volatile
    var config: interfacess? = null

    @JvmField
    @Volatile
    var hash: Long = 0L

    @JvmField
    @Volatile
    var timeStamp: Long = 0L

    /** The signed-in user (-1 each when signed out) and the app's version code. */
    @JvmField
    @Volatile
    var user: IntArray = intArrayOf(-1, -1, -1, 68)

    @JvmField
    @Volatile
    var vip: Boolean = false

    @JvmField
    @Volatile
    var vipLevel: Int = 0

    /** Whether the app's calls go out through the bridge (AppState.setPostCalls). */
    @JvmField
    @Volatile
    var postCalls: Boolean = false

    @JvmStatic
    fun Process(value: interfacess, refresh: Boolean) {
        config = value
    }

    @JvmStatic
    fun update(value: interfacess, refresh: Boolean) {
        config = value
    }

    /**
     * Starts the bridge over from its config: the session's hash and time stamp are dropped, then
     * callback runs. The stand-in finishes at once, so there is never a re-init left to cancel.
     */
    @JvmStatic
    fun Reinit(callback: () -> Unit) {
        hash = 0L
        timeStamp = 0L
        callback()
    }

    @JvmStatic
    fun cancelReinit() {
    }

    @JvmStatic
    fun postInit(userName: Int, type: Int, code: Int, version: Int = 68) {
        user = intArrayOf(userName, type, code, version)
    }

    @JvmStatic
    fun postCalls(value: Boolean) {
        postCalls = value
    }

    @JvmStatic
    fun setHash(value: Long) {
        hash = value
    }

    @JvmStatic
    fun setTimeStamp(value: Long) {
        timeStamp = value
    }

    @JvmStatic
    fun setVIP(value: Boolean) {
        vip = value
    }

    @JvmStatic
    fun setVIPlevel(value: Int) {
        vipLevel = value
    }

    @JvmStatic
    fun spike(input: String, key: String): String = input
}
