package com.priridex.app.Classess.Network

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import java.io.InputStream
import java.net.Proxy
import java.util.concurrent.Executors
import okhttp3.OkHttpClient

open class MyGlideModule : AppGlideModule() {
    final override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val client = OkHttpClient
            .Builder()
            .proxy(Proxy.NO_PROXY)
            .build()
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
    }



    final override fun applyOptions(context: Context, builder: GlideBuilder) {
        val calculator = MemorySizeCalculator.Builder(context).build()

        // These first assignments are overwritten below by the enlarged sizes, so only the later
        // values reach the builder.
        builder.setMemoryCache(LruResourceCache(calculator.memoryCacheSize.toLong()))
        builder.setBitmapPool(LruBitmapPool(calculator.bitmapPoolSize.toLong()))

        builder.setDiskCache(InternalCacheDiskCacheFactory(context))

        // Memory cache and bitmap pool enlarged by 20%
        val memoryCacheSizeBytes = (calculator.memoryCacheSize * 1.2).toInt()
        builder.setMemoryCache(LruResourceCache(memoryCacheSizeBytes.toLong()))

        val bitmapPoolSizeBytes = (calculator.bitmapPoolSize * 1.2).toInt()
        builder.setBitmapPool(LruBitmapPool(bitmapPoolSizeBytes.toLong()))

        val numThreads = Runtime.getRuntime().availableProcessors()
        // This pool is never assigned to the builder, so Glide does not use it.
        Executors.newFixedThreadPool(numThreads)

        // Source executor with a fixed pool of 10 threads
        // (Glide's source-executor builder, inlined by R8 here: it fills a zero thread count with the
        // processor count capped at 4 and refuses an empty name; setThreadCount overrides the count.)
        // The source pool keeps exactly 10 threads with no idle timeout; the priority queue orders
        // waiting loads.
        builder.setSourceExecutor(GlideExecutor.newSourceBuilder().setThreadCount(10).build())

        val decodeFormat = DecodeFormat.PREFER_RGB_565
        // RGB_565 uses 2 bytes per pixel instead of 4, halving decoded bitmap memory.
        // (format() sets the bitmap and GIF decode formats the two obfuscated set calls named;
        // .q() is read as disallowHardwareConfig, without which RGB_565 is ignored, and
        // DiskCacheStrategy's second constant, NONE, as g3.k_2.b.)
        val requestOptions = RequestOptions()
            .format(decodeFormat)
            .disallowHardwareConfig()
            .diskCacheStrategy(DiskCacheStrategy.NONE)

        builder.setDefaultRequestOptions(requestOptions)
    }
}
