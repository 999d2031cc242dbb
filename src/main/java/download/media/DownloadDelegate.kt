package download.media

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Trace
import android.view.Surface
import bitmap.BitmapPool
import cache.CacheKey
import cache.FileCache
import codec.CodecAdapter
import codec.CodecAdapterFactory
import codec.CodecInfo
import codec.SyncCodecAdapter
import com.google.common.base.Preconditions
import com.priridex.app.Downloader.Framework
import com.priridex.app.Downloader.Service.DownloadService
import base.AppContext
import datasource.SourceInputStream
import decoder.CodecConfiguration
import decoder.CodecController
import errors.ErrorContext
import http.Call2
import http.CallCallback
import http.CallResponse
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import keys.KeyUpdater
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.ModelLoader
import loader.RemoteUrl
import loader.WrappingLoader
import parser.StreamParser
import app.generic.StringConstants
import pool.DigestHolder
import pool.PoolFactory
import pooled.PooledItem
import provider.Provider
import app.download2.NotificationChannels
import service.SchedulerState
import app.media.session.MediaSessionConfig
import session.Session
import session.SessionFactory
import sessionimpl.DefaultSession
import tasks.PeriodicTask
import track.DefaultProvider
import track.Options
import track.ProviderFactory
import track.Spec

/** Callback and factory implementation whose behaviour is selected by [kind], plus download service helpers. */
open class DownloadDelegate(@JvmField val kind: Int) : StreamParser<Any>, CallCallback, KeyUpdater<Any?>, Provider,
    SessionFactory, FileCache, BitmapPool, ProviderFactory, PoolFactory<Any>, CodecAdapterFactory, ErrorContext,
    LoaderFactory {
  private fun ignore(value: Any?) {}

  @Synchronized
  fun startScheduler() {
    val started = SchedulerState.started
    if (started.get()) return
    startServiceIfNeeded()
    val service = Executors.newSingleThreadScheduledExecutor()
    SchedulerState.executor = service
    // The periodic task first runs at once and then 1100 ms after each run ends.
    service?.scheduleWithFixedDelay(PeriodicTask(20), 0L, 1100L, TimeUnit.MILLISECONDS)
    // The flag is set only after scheduling, so a failure before this point lets a later call try
    // again.
    started.set(true)
  }

  companion object {

    /** Piecewise-linear lookup of [value] from [inputs] to [outputs], keeping the sign of [value]. */
    @JvmStatic
    fun interpolate(inputs: FloatArray, outputs: FloatArray, value: Float): Float {
      // Works on the magnitude so that a negative value maps through the same table and gets its
      // sign back at the end; the table is assumed to start above zero and ascend.
      val abs = Math.abs(value)
      val signum = Math.signum(value)
      val binarySearch = Arrays.binarySearch(inputs, abs)
      if (binarySearch >= 0) return signum * outputs[binarySearch]
      // A miss returns -(insertion point) - 1, so this recovers the index of the first input
      // larger than the value.
      val upperIndex = -(binarySearch + 1)
      val lowerIndex = upperIndex - 1

      // With inputs {1, 2} and outputs {10, 30}, a value of 4 gives 30 / 2 * 4 = 60.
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
      // Below the first point the curve runs from the origin, so with inputs {2} and outputs {10},
      // a value of 1 gives 5.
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
      // Equal neighbouring inputs would divide by zero, so the lower output is used.
      val fraction = if (lowerInput == upperInput) 0.0f else (abs - lowerInput) / (upperInput - lowerInput)
      val fmax = Math.max(0.0f, Math.min(1.0f, fraction))
      return ((upperOutput - lowerOutput) * fmax + lowerOutput) * signum
    }

    /** Creates a new [MediaCodec] via [MediaCodec.createByCodecName]. */
    @JvmStatic
    @Throws(IOException::class)
    fun createCodec(configuration: CodecConfiguration): MediaCodec {
      Preconditions.checkNotNull(configuration.codecInfo as CodecInfo?)
      val codecName = (configuration.codecInfo as CodecInfo).name
      Trace.beginSection("createCodec:" + codecName)
      val codec = MediaCodec.createByCodecName(codecName)
      Trace.endSection()
      return codec
    }

    @JvmStatic
    fun startDownloadService(context: Context, intent: Intent) {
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

        val context = AppContext.context()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                // Background-restricted apps are not started; lookup errors also skip the start.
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
            // From Android 8.0 a background start must be a foreground-service start.
            NotificationChannels.startForegroundService(context, intent)
        } else {
            context.startService(intent)
        }
    }

    @JvmStatic
    fun stopServiceIfIdle() {
        if (!DownloadService.isServiceRunning) return
        // Stopping is requested only when no job in the map is active.
        val hasActive =
                Framework.jobsMap.any { (_, job) -> job.active }
        if (!hasActive) {
            val context = AppContext.context()
            context.startService(
                Intent(context, DownloadService::class.java).apply {
                    // The stop goes through startService with an action that the service handles
                    // itself.
                    action = "ACTION_STOP_SERVICE"
                }
            )
        }
    }
  }

  override fun toString(): String =
    if (kind != 27) {
      super.toString()
    } else {
      "CompositionErrorContext"
    }

  @Throws(IOException::class)
  override fun parse(uri: Uri?, stream: SourceInputStream?): Any {
    // Only the first line of the stream is parsed.
    return StringConstants.parse(BufferedReader(InputStreamReader(stream)).readLine())
  }

  override fun create(): Any =
    if (kind == 2) {
      ArrayList<Any?>()
    } else if (kind != 17) {
      try {
          val instance = MessageDigest.getInstance("SHA-256")
          DigestHolder(instance)
      } catch (e: NoSuchAlgorithmException) {
          // Every Java platform is required to provide SHA-256, so this is not expected to happen.
          throw java.lang.RuntimeException(e)
      }
    } else {
      PooledItem()
    }

  override fun build(registry: LoaderRegistry?): ModelLoader {
    return WrappingLoader(registry!!.buildLoader(RemoteUrl::class.java, InputStream::class.java), 1)
  }

  override fun createDefaultProvider(): Provider = DefaultProvider(Spec.DEFAULT, null)

  override fun createProvider(spec: Spec?, options: Options?): Provider = DefaultProvider(spec, options)

  override fun onFailure(call: Call2, e: Throwable?) {
    /* ignored */
  }

  override fun getFile(key: CacheKey?): File? {
    return null
  }

  override fun createSession(config: MediaSessionConfig?): Session {
    return DefaultSession(config!!.context, config.sessionName, config.callback, config.autoRetry, config.persistent)
  }

  override fun put(bitmap: Bitmap?) {
    // Bitmaps handed back to this pool are recycled, not kept for reuse.
    bitmap!!.recycle()
  }

  @Throws(IOException::class)
  override fun createAdapter(configuration: CodecConfiguration?): CodecAdapter {
    var codec: MediaCodec? = null
    try {
      codec = createCodec(configuration!!)
      Trace.beginSection("configureCodec")
      val surface = configuration.surface as Surface?
      var flags = 0
      // Flag 8 is passed only without an output surface, on API 35 or later, and when the codec
      // reports detached-surface support.
      if (surface == null && (configuration.codecInfo as CodecInfo).supportsDetachedSurface && Build.VERSION.SDK_INT >= 35) {
        flags = 8
      }
      codec.configure(configuration.mediaFormat as MediaFormat?, surface, configuration.crypto as MediaCrypto?, flags)
      Trace.endSection()
      Trace.beginSection("startCodec")
      codec.start()
      Trace.endSection()
      return SyncCodecAdapter(codec, configuration.controller as CodecController?)
    } catch (e: IOException) {
      if (codec != null) {
        codec.release()
      }
      throw e
    } catch (e2: RuntimeException) {
      if (codec != null) {
        codec.release()
      }
      throw e2
    }
  }

  override fun getDirty(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
    return Bitmap.createBitmap(width, height, config!!)
  }

  override fun update(keyBytes: ByteArray?, value: Any?, digest: MessageDigest?) {
  }

  override fun trim(level: Int) {
  }

  override fun clear() {
  }

  override fun onResponse(call: Call2?, response: CallResponse?) {
  }

  override fun get(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
    return Bitmap.createBitmap(width, height, config!!)
  }

  override fun putFile(key: CacheKey?, writer: CodecController?) {
    /* ignored */
  }
}
