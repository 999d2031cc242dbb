/*
 * Stops a running job through its interface and waits for the interface to report flag 10. It then
 * discards the job and resets it to flag 0, inactive and discarded, whether or not that flag
 * arrived. Discard runs on the caller's dispatcher, while the state changes and the update
 * notification run on Dispatchers.Main. A failure anywhere triggers one more discard attempt, and
 * a failure of that attempt is only logged.
 */
package com.priridex.app.Downloader.model

import android.util.Log
import com.dorbevia.app.classes.model.Status
import com.dorbevia.interfaces
import com.priridex.app.Downloader.Framework
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun stopJob(iface: interfaces, job: Job) {
    iface.stop()
    job.job.id
    try {
        var ready = false
        var statusObj: Status? = null
        var checks = 0
        // With a 300 ms delay per check, the poll waits at most about 200 × 300 ms = 60 seconds.
        val maxChecks = 200

        // Poll until the interface reports status 10 or the checks run out
        while (checks < maxChecks) {
            statusObj = iface.getCurrentStatus()
            delay(300)
            // The !! throws if getCurrentStatus returns null, which sends control to the retry in
            // the catch block.
            if (statusObj!!.statusFlag == 10) {
                ready = true
                break
            }
            checks++
        }

        if (ready) {
            job.job.id
            delay(1000)
            job.discard()
            withContext(Dispatchers.Main) {
                job.Update()
                job.statusFlag = 0
                Framework.callUpdateUnits(job.job.id)
                job.active = false
                job.discarded = true
            }
        } else {
            delay(1000)
            job.discard()
            withContext(Dispatchers.Main) {
                job.Update()
                job.statusFlag = 0
                Framework.callUpdateUnits(job.job.id)
                job.active = false
                job.discarded = true
            }
        }
    } catch (firstError: Exception) {
        firstError.message
        // Try the discard once more after a failure
        try {
            delay(1000)
            job.discard()
            withContext(Dispatchers.Main) {
                job.Update()
                job.statusFlag = 0
                Framework.callUpdateUnits(job.job.id)
                job.active = false
                job.discarded = true
            }
        } catch (e: Exception) {
            Log.e("TAG", "Error discarding interface: " + e.message)
        }
    }
}
