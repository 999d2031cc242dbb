package com.priridex.app.Classess.Network

import U4.l_2
import Z1.A_2
import android.content.Context
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import d3.b_2
import h3.g_2
import i3.d_2
import i3.e_2
import n3.q_2
import r4.a_2
import java.net.Proxy
import java.util.concurrent.Executors
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

open class MyGlideModule : a_2(0) {
    final override fun J(context: Context, glide: Glide, registry: Registry) {
        val client = OkHttpClient
            .Builder()
            .proxy(Proxy.NO_PROXY)
            .build()
        registry.m(b_2(client))
    }



    final override fun f(context: Context, builder: GlideBuilder) {
        val calculator = l_2(e_2(context))

        // These first assignments are overwritten below by the enlarged sizes, so only the later
        // values reach the builder.
        builder.f = d_2(calculator.b.toLong())
        builder.d = g_2(calculator.a.toLong())

        builder.i = A_2(context)

        // Memory cache and bitmap pool enlarged by 20%
        val memoryCacheSizeBytes = (calculator.b * 1.2).toInt()
        builder.f = d_2(memoryCacheSizeBytes.toLong())

        val bitmapPoolSizeBytes = (calculator.a * 1.2).toInt()
        builder.d = g_2(bitmapPoolSizeBytes.toLong())

        val numThreads = Runtime.getRuntime().availableProcessors()
        // This pool is never assigned to the builder, so Glide does not use it.
        Executors.newFixedThreadPool(numThreads)

        // Source executor with a fixed pool of 10 threads
        val threadFactory = j3.b_2()
        // A zero count is filled with the processor count capped at 4, e.g. 8 cores give 4.
        if (j3.e_2.c == 0) {
            j3.e_2.c = Math.min(4, Runtime.getRuntime().availableProcessors())
        }
        if (TextUtils.isEmpty("source")) {
            throw IllegalArgumentException(B7.b_2.x("Name must be non-null and non-empty, but given: ", "source"))
        }
        // The source pool keeps exactly 10 threads with no idle timeout; the priority queue orders
        // waiting loads.
        val executorService = ThreadPoolExecutor(
            10, 10, 0L, TimeUnit.MILLISECONDS,
            PriorityBlockingQueue<Runnable>(), j3.c_2(threadFactory, "source", false)
        )
        builder.g = j3.e_2(executorService)

        val decodeFormat = e3.a_2.PREFER_RGB_565
        // RGB_565 uses 2 bytes per pixel instead of 4, halving decoded bitmap memory.
        val requestOptions = v3.e_2()
            .v(q_2.f, decodeFormat)
            .v(r3.i.a, decodeFormat)
            .q()
            .g(g3.k_2.b)

        builder.m = A_2(requestOptions, 9)
    }
}
