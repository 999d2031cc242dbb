package app.ui.callbacks

import android.os.Build
import com.bumptech.glide.e_2
import com.velvovik.sdk.CASUtilities
import com.cleversolutions.ads.android.CAS
import com.priridex.app.Classess.Network.NetworkManager
import com.priridex.app.oskol
import com.priridex.app.service.wstp
import com.priridex.app.service.wstph
import com.priridex.app.ui.Activities.SplashMainCoroutine
import com.priridex.app.ui.Activities.splash
import app.bridge.CompositeHandler
import base.AppContext
import app.core.AppState
import app.api.ApiClient
import app.text.StringCipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request

class SplashStartupStep(private val splashActivity: splash, private val stage: Int) : () -> Unit {
    override operator fun invoke() {
        when (stage) {
            0 -> {
                if (splashActivity.finished) return
                e_2.a(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    SplashTextHandler(splashActivity, 8),
                    SplashStartupStep(splashActivity, 19),
                )
            }
            1 -> {
                if (splashActivity.finished) return
                if (splashActivity.retryScheduled) {
                    // decoded text is not used
                    StringCipher.decrypt("")
                    return
                }
                StringCipher.decrypt("")
                splashActivity.retryScheduled = false
                Thread.sleep(3000L)
                if (splashActivity.finished) return
                StringCipher.decrypt("")
                CoroutineScope(Dispatchers.IO).launch(
                    block = { SplashStartupCoroutine(splashActivity).checkInitAndStart() },
                )
            }
            2 -> {
                if (splashActivity.finished) return
                e_2.a(
                    StringCipher.decrypt(""),
                    null,
                    SplashTextHandler(splashActivity, 9),
                    SplashStartupStep(splashActivity, 20),
                )
            }
            3 -> {
                if (splashActivity.finished) return
                try {
                    val client = ApiClient.client()
                    val request = Request.Builder()
                        .url(StringCipher.decrypt(""))
                        .build()
                    splashActivity.enqueueRequest(client.newCall(request), SplashCallback(splashActivity, 0))
                } catch (e: Exception) {
                    e.toString()
                    splashActivity.failover.next()
                }
            }
            4 -> {
                if (splashActivity.finished) return
                try {
                    val client = ApiClient.client()
                    val request = Request.Builder()
                        .url(StringCipher.decrypt(""))
                        .addHeader(StringCipher.decrypt(""), StringCipher.decrypt(""))
                        .addHeader(StringCipher.decrypt(""), StringCipher.decrypt(""))
                        .build()
                    splashActivity.enqueueRequest(client.newCall(request), SplashCallback2(splashActivity))
                } catch (e: Exception) {
                    if (splashActivity.finished) return
                    splashActivity.failover.next()
                }
            }
            5 -> {
                if (splashActivity.finished) return
                StringCipher.decrypt("")
                try {
                    val builder = ApiClient.client()
                    val request = Request.Builder()
                        .url(StringCipher.decrypt(""))
                        .header(StringCipher.decrypt(""), StringCipher.decrypt(""))
                        .header(StringCipher.decrypt(""), StringCipher.decrypt(""))
                        .header(StringCipher.decrypt(""), StringCipher.decrypt(""))
                        .header(StringCipher.decrypt(""), StringCipher.decrypt(""))
                        .header(StringCipher.decrypt(""), StringCipher.decrypt(""))
                        .header(StringCipher.decrypt(""), "1")
                        .build()
                    splashActivity.enqueueRequest(builder.newCall(request), CompositeHandler(splashActivity, 28))
                } catch (e: Exception) {
                    if (splashActivity.finished) return
                    e.message
                    splashActivity.failover.next()
                }
            }
            6 -> {
                if (splashActivity.finished) return
                StringCipher.decrypt("")
                try {
                    val builder = ApiClient.client()
                    val request = Request.Builder()
                        .url(StringCipher.decrypt(""))
                        .header(StringCipher.decrypt(""), StringCipher.decrypt(""))
                        .header(StringCipher.decrypt(""), StringCipher.decrypt(""))
                        .header(StringCipher.decrypt(""), StringCipher.decrypt(""))
                        .header(StringCipher.decrypt(""), StringCipher.decrypt(""))
                        .header(StringCipher.decrypt(""), StringCipher.decrypt(""))
                        .header(StringCipher.decrypt(""), StringCipher.decrypt(""))
                        .build()
                    splashActivity.enqueueRequest(builder.newCall(request), SplashCallback(splashActivity, 1))
                } catch (e: Exception) {
                    if (splashActivity.finished) return
                    e.message
                    splashActivity.failover.next()
                }
            }
            7 -> {
                if (splashActivity.finished) return
                e_2.a(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    SplashTextHandler(splashActivity, 0),
                    SplashStartupStep(splashActivity, 11),
                )
            }
            8 -> {
                if (splashActivity.finished) return
                e_2.a(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    SplashTextHandler(splashActivity, 3),
                    SplashStartupStep(splashActivity, 14),
                )
            }
            9 -> {
                if (splashActivity.finished) return
                e_2.a(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    SplashTextHandler(splashActivity, 2),
                    SplashStartupStep(splashActivity, 13),
                )
            }
            10 -> {
                if (splashActivity.finished) return
                e_2.a(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    SplashTextHandler(splashActivity, 7),
                    SplashStartupStep(splashActivity, 18),
                )
            }
            11, 12, 13, 14, 15, 16, 17, 18, 19, 20 -> {
                if (splashActivity.finished) return
                splashActivity.failover.next()
            }
            21 -> {
                StringCipher.decrypt("")
                splashActivity.cancelPendingRunnable()
                val delayedRunnable = SplashDelayedRunnable(splashActivity, 0)
                splashActivity.pendingRunnable = delayedRunnable
                splashActivity.handler.postDelayed(delayedRunnable, 10L)
            }
            22 -> {
                StringCipher.decrypt("")
                if (splashActivity.finished) return
                StringCipher.decrypt("")
                if (!oskol.initialized) {
                    StringCipher.decrypt("")
                    if (AppState.isCdn()) {
                        AppState.getPreLoad().EnableProxyForIR
                        if (AppState.getPreLoad().EnableProxyForIR) {
                            StringCipher.decrypt("")
                            if (Build.VERSION.SDK_INT < 29) {
                                AppState.retryCount = wstph.start()
                                NetworkManager.getInstance().initializeWithHttpOnly(
                                    splashActivity.application,
                                    StringCipher.decrypt(""),
                                    AppState.retryCount,
                                )
                            } else {
                                AppState.retryCount = wstp.start()
                                NetworkManager.getInstance().initializeWithSocksOnly(
                                    splashActivity.application,
                                    StringCipher.decrypt(""),
                                    AppState.retryCount,
                                )
                            }
                            StringCipher.decrypt("")
                        }
                    } else {
                        AppState.getPreLoad().EnableProxyForNonIR
                        if (AppState.getPreLoad().EnableProxyForNonIR) {
                            StringCipher.decrypt("")
                            if (Build.VERSION.SDK_INT < 29) {
                                AppState.retryCount = wstph.start()
                                NetworkManager.getInstance().initializeWithHttpOnly(
                                    splashActivity.application,
                                    StringCipher.decrypt(""),
                                    AppState.retryCount,
                                )
                            } else {
                                AppState.retryCount = wstp.start()
                                NetworkManager.getInstance().initializeWithSocksOnly(
                                    splashActivity.application,
                                    StringCipher.decrypt(""),
                                    AppState.retryCount,
                                )
                            }
                            StringCipher.decrypt("")
                        }
                    }
                    StringCipher.decrypt("")
                    if (CASUtilities.isMainProcess(AppContext.get())) {
                        StringCipher.decrypt("")
                        CAS.buildManager()
                            .withCasId(StringCipher.decrypt(""))
                            .withCompletionListener(CasInitListener())
                            .build(AppContext.get())
                        StringCipher.decrypt("")
                    }
                } else {
                    StringCipher.decrypt("")
                }
                StringCipher.decrypt("")
                CoroutineScope(Dispatchers.Main).launch(
                    block = SplashMainCoroutine(splashActivity, null),
                )
            }
            23 -> {
                if (splashActivity.finished) return
                e_2.a(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    SplashTextHandler(splashActivity, 1),
                    SplashStartupStep(splashActivity, 12),
                )
            }
            24 -> {
                if (splashActivity.finished) return
                e_2.a(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    SplashTextHandler(splashActivity, 4),
                    SplashStartupStep(splashActivity, 15),
                )
            }
            25 -> {
                if (splashActivity.finished) return
                e_2.a(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    SplashTextHandler(splashActivity, 5),
                    SplashStartupStep(splashActivity, 16),
                )
            }
            26 -> {
                if (splashActivity.finished) return
                e_2.a(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    SplashTextHandler(splashActivity, 6),
                    SplashStartupStep(splashActivity, 17),
                )
            }
            else -> {
                if (splashActivity.finished || splashActivity.retryScheduled) return
                splashActivity.failover.next()
            }
        }
    }
}
