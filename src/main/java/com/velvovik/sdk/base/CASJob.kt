/*
 * Declares what the scheduler needs to repost or stop a waiting task.
 */
package com.velvovik.sdk.base

import android.os.Handler

/** A task posted to a handler that can be cancelled while it waits; [jobHandler] is where it waits. */
interface CASJob : Runnable {
    var jobHandler: Handler?
    fun isJobActive(): Boolean
    fun cancelJob()
}
