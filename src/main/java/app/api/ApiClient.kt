/*
 * Holds the single OkHttp client and a lazily built Retrofit for the backend. Every request passes
 * through an interceptor that adds the current token. The Retrofit is rebuilt on the first request
 * after the base URL changes. getRetrofit and the base URL setter share the object's lock, so a
 * reset cannot interleave with a build.
 */
package app.api

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.converter.wire.WireConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The app's one client to its backend: Retrofit over OkHttp, text bodies through the scalars
 * converter and PModel messages through Wire. The base URL is the `apiUrl` setting; the start-up
 * flow may move it at run time, which builds a fresh Retrofit. Callers name the same instance
 * under several members (getClient, getRetrofit, retrofit, instance, get, getInstance, instance2).
 */
object ApiClient {
    /** The signed-in session's token (OAuth.carry), sent with every request once set. */
    @JvmStatic
    var token: String = ""

    private val okHttp: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request()
            // An empty token leaves requests unchanged; otherwise the Authorization header is set
            // to the token exactly as stored, replacing any existing header of that name.
            chain.proceed(if (token.isEmpty()) request else request.newBuilder().header("Authorization", token).build())
        }
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    private var current: Retrofit? = null

    @JvmStatic
    var baseUrl: String = ""
        @Synchronized set(value) {
            // A trailing slash is added when missing, so "host/api" becomes "host/api/"; only a
            // changed URL drops the cached Retrofit.
            val url = if (value.endsWith("/")) value else "$value/"
            if (url != field) current = null
            field = url
        }

    /** The OkHttp client, for the plain requests of the start-up flow. */
    @JvmStatic
    fun client(): OkHttpClient = okHttp

    @JvmStatic
    @Synchronized
    fun getRetrofit(): Retrofit = current ?: Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttp)
        // Callbacks run on the main thread, as Retrofit does on a device (off one it cannot tell);
        // a plain JVM without a main looper runs them where they arrive.
        .callbackExecutor { task -> Looper.getMainLooper()?.let { Handler(it).post(task) } ?: task.run() }
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(WireConverterFactory.create())
        .build()
        .also { current = it }

    @JvmStatic
    fun getClient(): Retrofit = getRetrofit()

    @JvmStatic
    fun retrofit(): Retrofit = getRetrofit()

    @JvmStatic
    fun instance(): Retrofit = getRetrofit()

    @JvmStatic
    fun get(): Retrofit = getRetrofit()

    @JvmStatic
    fun getInstance(): Retrofit = getRetrofit()

    @JvmStatic
    val instance2: Retrofit
        get() = getRetrofit()
}
