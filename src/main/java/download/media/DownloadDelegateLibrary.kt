/*
 * Gathers many library contracts in one class: kind selects what create builds, a few members
 * build fresh objects, and the rest do nothing. createAdapter is the main path: it creates a codec
 * through createCodec, configures and starts it, wraps it in SyncCodecAdapter, and releases it on
 * failure. The bitmap pool and the file cache keep nothing, so every bitmap is new and every file
 * lookup misses.
 */
package download.media

// Library arms of the R8-merged DownloadDelegate (media3 codec adapter and parser factories, Glide
// loader/bitmap-pool/disk-cache, key updater, session and track providers), moved here whole.
// They override obfuscated library interfaces that no served name fits, so this file is kept
// out of the build (README); the download-service arms stay in DownloadDelegate.kt.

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
import core.AppContext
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
  companion object {
    /** Creates a new [MediaCodec] via [MediaCodec.createByCodecName]. */
    @JvmStatic
    @Throws(IOException::class)
    fun createCodec(configuration: CodecConfiguration): MediaCodec {
      // Guava's checkNotNull throws NullPointerException when the configuration has no codec info.
      Preconditions.checkNotNull(configuration.codecInfo as CodecInfo?)
      val codecName = (configuration.codecInfo as CodecInfo).name
      // The trace section carries the codec's name, so each creation shows by name in a trace.
      Trace.beginSection("createCodec:" + codecName)
      val codec = MediaCodec.createByCodecName(codecName)
      Trace.endSection()
      return codec
    }
  }

  /**
   * The reader is not closed here, and it decodes with the platform's default charset.
   */
  @Throws(IOException::class)
  override fun parse(uri: Uri?, stream: SourceInputStream?): Any {
    // Only the first line of the stream is parsed.
    return StringConstants.parse(BufferedReader(InputStreamReader(stream)).readLine())
  }

  /**
   * kind 2 gives an empty list and kind 17 a PooledItem; any other kind, such as 5, gives a holder
   * with a new SHA-256 digest, and every call builds a fresh object.
   */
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
    // registry must be non-null; the RemoteUrl-to-InputStream loader it returns is wrapped with
    // the argument 1.
    return WrappingLoader(registry!!.buildLoader(RemoteUrl::class.java, InputStream::class.java), 1)
  }

  /**
   * The default provider uses Spec.DEFAULT with null options; createProvider passes its own spec
   * and options through.
   */
  override fun createDefaultProvider(): Provider = DefaultProvider(Spec.DEFAULT, null)

  override fun createProvider(spec: Spec?, options: Options?): Provider = DefaultProvider(spec, options)

  override fun onFailure(call: Call2, e: Throwable?) {
    /* ignored */
  }

  /**
   * Always returns null, so every lookup misses; putFile likewise stores nothing.
   */
  override fun getFile(key: CacheKey?): File? {
    return null
  }

  override fun createSession(config: MediaSessionConfig?): Session {
    // config must be non-null; its five fields pass straight to the session.
    return DefaultSession(config!!.context, config.sessionName, config.callback, config.autoRetry, config.persistent)
  }

  /**
   * A null bitmap throws, and a bitmap put here must not be drawn afterwards.
   */
  override fun put(bitmap: Bitmap?) {
    // Bitmaps handed back to this pool are recycled, not kept for reuse.
    bitmap!!.recycle()
  }

  @Throws(IOException::class)
  override fun createAdapter(configuration: CodecConfiguration?): CodecAdapter {
    // Declared outside the try so either catch can release a codec created before the failure; it
    // stays null if createCodec itself threw.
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
      // The format, surface, crypto and flags go to configure unchanged; configure must come
      // before start.
      codec.configure(configuration.mediaFormat as MediaFormat?, surface, configuration.crypto as MediaCrypto?, flags)
      Trace.endSection()
      Trace.beginSection("startCodec")
      codec.start()
      Trace.endSection()
      return SyncCodecAdapter(codec, configuration.controller as CodecController?)
    } catch (e: IOException) {
      // Releases and then rethrows, so the caller sees the original exception and no codec is left
      // open.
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

  /**
   * Works the same as get: a fresh bitmap on every call, nothing reused, and config must be
   * non-null.
   */
  override fun getDirty(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
    return Bitmap.createBitmap(width, height, config!!)
  }

  /**
   * Adds nothing to the digest, so this key contributes no bytes to it.
   */
  override fun update(keyBytes: ByteArray?, value: Any?, digest: MessageDigest?) {
  }

  /**
   * Nothing is pooled, so trimming and clearing have nothing to drop.
   */
  override fun trim(level: Int) {
  }

  override fun clear() {
  }

  /**
   * Responses are dropped just as failures are; no call result is acted on.
   */
  override fun onResponse(call: Call2?, response: CallResponse?) {
  }

  override fun get(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
    return Bitmap.createBitmap(width, height, config!!)
  }

  override fun putFile(key: CacheKey?, writer: CodecController?) {
    /* ignored */
  }
}
