/*
 * Starts, stops and schedules the download service, and also offers a piecewise-linear lookup that
 * keeps the sign of its input. startScheduler sets up a repeating task only once, guarded by the
 * shared running flag in SchedulerState, and first makes sure the service is up. The companion
 * helpers check DownloadService.isServiceRunning before they choose a foreground start, a plain
 * start or a stop command. An instance's kind only changes what toString returns.
 */
package download.media

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import java.util.Arrays
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import app.download2.DownloadState as SchedulerState
import app.download2.NotificationChannels
import base.AppContext
import com.priridex.app.Downloader.Framework
import com.priridex.app.Downloader.Service.DownloadService
import tasks.PeriodicTask

/** Callback and factory implementation whose behaviour is selected by [kind], plus download service helpers. */
open class DownloadDelegate(@JvmField val kind: Int) {
  private fun ignore(value: Any?) {}

  /**
   * Synchronized so that two callers cannot both see the flag unset and create two executors. The
   * flag is set only after the executor is stored and scheduled. The first run is immediate, and
   * later runs start 1100 ms after the previous run ends.
   */
  @Synchronized
  fun startScheduler() {
    val started = SchedulerState.running
    if (started.get()) return
    startServiceIfNeeded()
    val service = Executors.newSingleThreadScheduledExecutor()
    SchedulerState.executor = service
    service?.scheduleWithFixedDelay(PeriodicTask(20), 0L, 1100L, TimeUnit.MILLISECONDS)
    started.set(true)
  }

  companion object {

    /** Piecewise-linear lookup of [value] from [inputs] to [outputs], keeping the sign of [value]. */
    @JvmStatic
    fun interpolate(inputs: FloatArray, outputs: FloatArray, value: Float): Float {
      // Inputs must be sorted ascending for the binary search, and outputs must be at least as
      // long. Example: inputs [1,2,4], outputs [10,20,40] and value -3 give a search result of -3,
      // upper index 2, lower index 1, fraction (3-2)/(4-2)=0.5, and a result of -(20+0.5*20) =
      // -30.
      val abs = Math.abs(value)
      val signum = Math.signum(value)
      val binarySearch = Arrays.binarySearch(inputs, abs)
      if (binarySearch >= 0) return signum * outputs[binarySearch]
      val upperIndex = -(binarySearch + 1)
      val lowerIndex = upperIndex - 1

      // With the same table and value 8, the insertion point is 3 and the lower index is 2, so the
      // result is 40/4*8 = 80. Here value keeps its own sign, so signum is not applied again.
      if (lowerIndex >= (inputs.size - 1)) {
        // Beyond the last point: scale by the last output/input ratio.
        val lastInput = inputs[inputs.size - 1]
        val lastOutput = outputs[inputs.size - 1]
        if (lastInput == 0.0f) return 0.0f
        return lastOutput / lastInput * value
      }

      val upperInput: Float
      val upperOutput: Float
      val lowerInput: Float
      val lowerOutput: Float
      // Below the first input, the segment starts at (0, 0), so value 0.5 gives 0.5/1*10 = 5.
      if (lowerIndex == -1) {
        upperInput = inputs[0]
        upperOutput = outputs[0]
        lowerInput = 0.0f
        lowerOutput = 0.0f
      } else {
        lowerInput = inputs[lowerIndex]
        upperInput = inputs[upperIndex]
        lowerOutput = outputs[lowerIndex]
        upperOutput = outputs[upperIndex]
      }
      // Equal neighbouring inputs would divide by zero, so the fraction is forced to 0. Clamping
      // keeps the result within the segment.
      val fraction = if (lowerInput == upperInput) 0.0f else (abs - lowerInput) / (upperInput - lowerInput)
      val fmax = Math.max(0.0f, Math.min(1.0f, fraction))
      return ((upperOutput - lowerOutput) * fmax + lowerOutput) * signum
    }

    @JvmStatic
    fun startDownloadService(context: Context, intent: Intent) {
        // Exceptions from either start call, including the platform refusing the start, are
        // swallowed, so the caller gets no signal of failure.
        try {
            // On Android 8.0+ the service is started in the foreground unless it is already running.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !DownloadService.isServiceRunning) {
                NotificationChannels.startForegroundService(context, intent)
            } else {
                context.startService(intent)
            }
        } catch (e: Exception) {
            // Start failures are ignored.
            intent.action
            e.message
        }
    }

    @JvmStatic
    fun startServiceIfNeeded() {
        if (DownloadService.isServiceRunning) {
            return
        }

        val context = AppContext.getContext()
        // On Android 12+ the start is skipped when the ActivityManager is unavailable, when the
        // app is background restricted, or when the check throws. The inner Android P test always
        // holds at this level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && am.isBackgroundRestricted) {
                    return
                }
            } catch (e: Exception) {
                e.message
                return
            }
        }

        val intent = Intent(context, DownloadService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.startForegroundService(context, intent)
        } else {
            context.startService(intent)
        }
    }

    @JvmStatic
    fun stopServiceIfIdle() {
        // An empty jobs map counts as idle. The stop request is sent as a start command that
        // carries the stop action, so it reaches the running service through its command handling.
        if (!DownloadService.isServiceRunning) return
        val hasActive =
                Framework.jobsMap.any { (_, job) -> job.active }
        if (!hasActive) {
            val context = AppContext.getContext()
            context.startService(
                Intent(context, DownloadService::class.java).apply {
                    action = "ACTION_STOP_SERVICE"
                }
            )
        }
    }
  }

  /**
   * Kind 27 returns a fixed name, and every other kind uses the default object string.
   */
  override fun toString(): String =
    if (kind != 27) {
      super.toString()
    } else {
      "CompositionErrorContext"
    }

}
