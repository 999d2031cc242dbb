/*
 * Picks a topics backend for the device and exposes it through futures. `create` checks the
 * Android API level together with `SdkInfo.sdkVersion()` or `ExtensionVersions.version()`. On API
 * 33 and above it wraps the platform `TopicsManager`; on 31 and 32 it goes through
 * `ServiceLookup`. It returns null when nothing fits. `getTopics` then forwards each request to
 * the chosen `TopicsService`.
 */
package app.topics

import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import app.coroutines.asListenableFuture
import app.extservices.ServiceLookup
import app.topics.impl.TopicsManagerWrapper
import app.topics.impl.TopicsRequest
import app.topics.impl.TopicsResponse
import app.topics.impl.TopicsService
import app.util.ExtensionVersions
import app.util.SdkInfo
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class TopicsProvider(val delegate: TopicsService) {
    /**
     * Each call starts a new coroutine on the main dispatcher, calls the delegate's `getTopics`,
     * and returns the result as a `ListenableFuture` via `asListenableFuture`.
     */
    fun getTopics(request: TopicsRequest): ListenableFuture<TopicsResponse> {
        return CoroutineScope(Dispatchers.Main).async {
            delegate.getTopics(request)
        }.asListenableFuture()
    }

    companion object {
        @JvmStatic
        fun create(context: Context): TopicsProvider? {
            // The branches are tested top to bottom, so higher versions match first. For example,
            // API 33 with `sdkVersion` 7 fails the `>= 11` test and gets
            // `TopicsManagerWrapper(manager, 4)`. API 33 with `sdkVersion` below 4 matches no
            // branch and yields null.
            val delegate: TopicsService? = when {
                Build.VERSION.SDK_INT >= 33 && SdkInfo.sdkVersion() >= 11 -> {
                    val manager = context.getSystemService(TopicsManager::class.java)
                    TopicsManagerWrapper(manager, 2)
                }
                Build.VERSION.SDK_INT >= 33 && SdkInfo.sdkVersion() >= 5 -> {
                    val manager = context.getSystemService(TopicsManager::class.java)
                    TopicsManagerWrapper(manager, 4)
                }
                Build.VERSION.SDK_INT >= 33 && SdkInfo.sdkVersion() == 4 -> {
                    val manager = context.getSystemService(TopicsManager::class.java)
                    TopicsManagerWrapper(manager, 3)
                }
                Build.VERSION.SDK_INT in listOf(31, 32) && ExtensionVersions.version() >= 11 -> {
                    try {
                        ServiceLookup(context, 1).invoke(context)
                    } catch (e: NoClassDefFoundError) {
                        if (Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32) {
                            ExtensionVersions.version()
                        }
                        null
                    } as TopicsService?
                }
                Build.VERSION.SDK_INT in listOf(31, 32) && ExtensionVersions.version() >= 9 -> {
                    try {
                        ServiceLookup(context, 2).invoke(context)
                    } catch (e: NoClassDefFoundError) {
                        if (Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32) {
                            ExtensionVersions.version()
                        }
                        null
                    } as TopicsService?
                }
                else -> null
            }

            // With no delegate there is no provider, so callers must handle null.
            return delegate?.let(::TopicsProvider)
        }
    }
}
