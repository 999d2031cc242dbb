// Library arms of the R8-merged app.task.TaskRunnable (kept out of the build, lines kept
// verbatim): Emoji2 font loading, ExoPlayer surface/audio session/bandwidth/message delivery and
// analytics events, AppMetrica, ObjectBox relations, Compose IME requests, Vungle and LevelPlay
// ad callbacks. No served library exposes these internals under these names.
package app.task

import app.common.ExtraParam
import app.common.LazyInputMethodProvider
import app.download.LoadingDialog
import app.emoji.FontRequestWorker
import app.files.CallbackEntry
import app.files.CallbackQueue
import app.fontmeta.MetadataParser
import app.functions.Action0
import app.generic.ConnectivityTask
import app.generic.EventDispatcher
import app.generic.HandlerWrapper
import app.generic.LogUtil
import app.generic.SessionUpdateTask
import app.keyboard.DecorViewWrapper
import app.keyboard.KeyboardController
import app.lists.ListFactory
import app.math.MathUtil
import app.media.AudioManagerProvider
import app.menu.ActionRunnable
import app.menu.HomeFragment
import app.menu.RecyclerListScreen
import app.menu.RecyclerViewScreen
import app.network.NetworkStateHolder
import app.playback.ListenerCallbackAction
import app.playback.ListenerEventAction
import app.playback.PlaybackController
import app.player.AudioRenderer
import app.player.FrameListener
import app.player.MessageDeliveryException
import app.player.MessageDeliveryTask
import app.player.PlayerCore
import app.tour.PopupEdge
import app.tour.TooltipView
import app.tracing.TraceLabels
import app.ui.adapters.AdapterRefresher
import app.ui.adapters.ScrollPositionTracker
import app.video.SurfaceHolder
import app.wrappers.FocusTracker
import app.wrappers.ImeRequest
import compat.fonts.FontResult
import compat.typeface.TypefaceCompatProvider
import android.animation.ValueAnimator
import android.graphics.RectF
import android.graphics.Typeface
import android.os.SystemClock
import android.os.Trace
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.lazy.layout.v1_2
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.common.base.Ascii
import com.ironsource.adapters.vungle.interstitial.VungleInterstitialAdapter
import com.ironsource.adapters.vungle.rewardedvideo.VungleRewardedVideoAdapter
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.vungle.ads.InterstitialAd
import com.vungle.ads.RewardedAd
import io.appmetrica.analytics.impl.d2_2
import io.appmetrica.analytics.impl.t1_2
import io.appmetrica.analytics.impl.y0_2
import io.objectbox.relation.ToMany
import java.nio.MappedByteBuffer
import java.util.Locale

/**
 * Runs one job, chosen by type, against target. Each arm casts target to the class that arm needs,
 * so a target of any other class fails at that cast with ClassCastException. Types 0 to 9, 14, 19
 * and 21 to 27 have arms of their own. Any other type goes to the last arm, which requires target
 * to be an EventDispatcher.
 */
class TaskRunnableLibrary(val target: Any, val type: Int) : Runnable {

    /**
     * The second argument is never read; this constructor always builds a type 22 job for the
     * player.
     */
    constructor(player: PlayerCore, ignoredType: Int) : this(player as Any, 22)

    /**
     * The player is never read; only the message is kept, as a type 23 job.
     */
    constructor(player: PlayerCore, message: MessageDeliveryTask) : this(message, 23)

    /**
     * 加载Emoji字体：根据FontResult创建Typeface及对应的数据源MetadataRepo，
     * 成功时通过回调交给Emoji2，失败时回调错误。
     */
    private fun loadEmojiFont() {
        // The worker supplies the lock, the callback, the context and the fetch; every read of
        // loadCallback below happens under worker.lock.
        val worker = target as FontRequestWorker
        // If no load callback is registered, no one would get the result, so the font is not
        // fetched at all.
        synchronized(worker.lock) {
            // Returning early here also skips cleanUp, which runs only once a fetch has been
            // tried.
            if (worker.loadCallback == null) {
                return
            }
        }
        try {
            // Any exception thrown by the fetch goes to the catch below, so the callback learns of
            // it as an error.
            val result: FontResult = worker.fetchFont()
            val resultCode: Int = result.resultCode
            if (resultCode == 2) {
                synchronized(worker.lock) {
                }
            }
            // Any nonzero result code, 2 included, ends up in the catch below and is passed to the
            // callback as an error.
            if (resultCode != 0) {
                // Example: result code 1 gives the message "fetchFonts result is not OK. (1)",
                // which reaches the callback through the catch.
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            // Each trace section sits in its own try/finally, so begin and end calls stay paired
            // even when building the typeface or parsing the metadata throws.
            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
            // repo takes the value of this try block, which is the LoadingDialog built last inside
            // it.
            val repo = try {
                val context = worker.context
                val fonts = arrayOf(result)

                Trace.beginSection(TraceLabels.sectionName("TypefaceCompat.createFromFontInfo"))
                val typeface: Typeface? = try {
                    TypefaceCompatProvider.impl.o(context, fonts, 0)
                } finally {
                    Trace.endSection()
                }

                // The mapped file is read from result.uri, separately from the typeface built
                // above.
                val buffer: MappedByteBuffer? = com.bumptech.glide.d_2.K(worker.context, result.uri)
                // Both the typeface and the mapped font file are needed to build the repo; missing
                // either one is reported as an error.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                // The metadata section opens inside the buildTypeface section and ends before it,
                // because Trace sections must close in reverse order.
                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                // MetadataRepo是Emoji表情字体对应的数据源，通过它Emoji2能显示各Emoji表情
                try {
                    // Built from the typeface and from the metadata parsed out of the mapped
                    // buffer; a parse failure ends the inner trace section and lands in the catch.
                    LoadingDialog(
                        typeface,
                        MetadataParser.parse(buffer)
                    )
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // The callback is read again under the lock because it may have been cleared while the
            // font was loading; if so, the result is dropped.
            synchronized(worker.lock) {
                // The callback is read into a local once, so the null check and the call see the
                // same object.
                val callback = worker.loadCallback
                if (callback != null) {
                    callback.E(repo)
                }
            }
            // Clean-up runs after success and after failure alike.
            worker.cleanUp()
        } catch (e: Throwable) {
            // Errors from any step reach the callback currently registered, if there is one. This
            // includes an exception thrown by the callback itself while it receives the result.
            synchronized(worker.lock) {
                val callback = worker.loadCallback
                if (callback != null) {
                    callback.D(e)
                }
            }
            worker.cleanUp()
        }
    }

    override fun run() {
        // Types with no arm, such as 10 to 13, 15 to 18 and 20, all reach the else arm, which
        // dispatches -1 with ListenerCallbackAction(24) to target.
        when (type) {
            0 -> {
                val counter = target as PendingRequestCounter
                counter.pendingCount--
            }

            1 -> {
                val holder = target as AppContextHolder
                // The holder registers itself as the callback with its own choreographer.
                holder.choreographer.postVsyncCallback(holder)
            }

            // Arms 2 to 7 only cast target and hand it to the members named; all of their work
            // lies in those members.
            2 -> {
                d2_2.a(target as d2_2)
            }

            3 -> {
                (target as io.appmetrica.analytics.impl.e_2).a()
            }

            4 -> {
                (target as t1_2).e()
            }

            5 -> {
                t1_2.a(target as Array<Any?>)
            }

            6 -> {
                (target as y0_2).o()
            }

            7 -> {
                ToMany.a(target as ToMany<*>)
            }

            8 -> {
                // When holderRef yields null, the task does nothing.
                val task = target as ConnectivityTask
                val holder = task.holderRef.get() as NetworkStateHolder?
                if (holder != null) {
                    // The current type is read before the record's lock is taken; only the
                    // record's fields are touched under it.
                    val networkType = task.networkMonitor.getNetworkType()
                    val record = holder.record
                    // Everything from the type check to the counter reset happens under the
                    // record's own monitor, so another thread that locks the record sees either
                    // the old network's data or the new network's, never a mix.
                    synchronized(record) {
                        val previousType = record.networkType
                        // The network type is only re-evaluated when none is known yet (0) or the
                        // record asks to reset on every network change.
                        if (previousType == 0 || record.resetOnNetworkChange) {
                            // Example: with resetOnNetworkChange set, a previous type of 4 and a
                            // new type of 4 with a known country change nothing, while a new type
                            // of 5 stores 5 and reaches the reset below. With the flag clear, only
                            // a record still at 0 can be updated.
                            if (previousType != networkType || record.countryCode == null) {
                                record.networkType = networkType
                                // For types 0, 1 and 8 only the new type is stored; the country,
                                // the bitrate estimate and the samples stay as they were.
                                if (networkType == 1 || networkType == 0 || networkType == 8) {
                                } else {
                                    // The country is looked up only once and is then kept across
                                    // later network changes.
                                    if (record.countryCode == null) {
                                        val context = record.context
                                        val countryCode: String
                                        val systemService =
                                            context?.getSystemService("phone") as TelephonyManager?
                                        val networkCountryIso =
                                            systemService?.networkCountryIso
                                        // The network country from the telephony service is
                                        // preferred. When there is no context, no service or an
                                        // empty value, the default locale's country is used.
                                        // Either way it is upper-cased.
                                        countryCode =
                                            if (context != null && systemService != null && !TextUtils.isEmpty(
                                                    networkCountryIso
                                                )
                                            ) Ascii.toUpperCase(
                                                networkCountryIso
                                            ) else Ascii.toUpperCase(
                                                Locale.getDefault().country
                                            )
                                        // Example: an ISO of "de" is stored as "DE";
                                        // Ascii.toUpperCase changes only ASCII letters, whatever
                                        // the default locale.
                                        record.countryCode = countryCode
                                    }
                                    // The estimate restarts from initialBitrateFor the new type
                                    // before it is reported below.
                                    record.bitrateEstimate = record.initialBitrateFor(networkType)
                                    // One clock reading serves both the reported duration and the
                                    // start of the new window, so no time falls between them.
                                    // Example: with sampleStartMs 10000, a reading of 12500 and
                                    // two active transfers, 2500 ms is reported.
                                    val elapsedRealtime = SystemClock.elapsedRealtime()
                                    // The elapsed time counts only while transfers are active;
                                    // otherwise 0 ms is reported with the bytes gathered so far.
                                    record.notifyBandwidthSample(
                                        (if (record.activeTransfers > 0) (elapsedRealtime - record.sampleStartMs).toInt() else 0),
                                        record.sampleBytes,
                                        record.bitrateEstimate
                                    )
                                    // A new sample window opens at this moment, and all totals and
                                    // weighted samples are cleared, so no data from the old
                                    // network mixes with the new one.
                                    record.sampleStartMs = elapsedRealtime
                                    // Bytes already reported are dropped here, so they are not
                                    // counted again in the next window.
                                    record.sampleBytes = 0L
                                    record.totalBytes = 0L
                                    record.totalElapsedMs = 0L
                                    // counters is cleared in place, and the record keeps the same
                                    // counters object.
                                    val counters = record.counters
                                    counters.samples.clear()
                                    counters.sortOrder = -1
                                    counters.nextIndex = 0
                                    counters.totalWeight = 0
                                }
                            }
                        }
                    }
                }
            }

            9 -> {
                // Releases the video surface: the players are detached first, then the texture and
                // the surface are released, and both fields are cleared.
                val surfaceHolder = target as SurfaceHolder

                val surface = surfaceHolder.surface
                // Listeners are told only when a surface exists, but the texture is released even
                // without one.
                if (surface != null) {
                    val iterator: Iterator<*> =
                        surfaceHolder.listeners.iterator()
                    while (iterator.hasNext()) {
                        val listener = iterator.next() as FrameListener
                        // Every listener's player drops the surface as video output before the
                        // surface and its texture are released below.
                        listener.player.setVideoOutput(null)
                    }
                }
                // The texture is released first, then the surface; release is called only on the
                // ones that exist.
                surfaceHolder.surfaceTexture?.release()
                surface?.release()
                // With both fields null, a repeated run finds nothing to detach or release.
                surfaceHolder.surfaceTexture = null
                surfaceHolder.surface = null
            }

            14 -> {
                // Type 14 is the only arm that calls a method of this class, and its target must
                // be a FontRequestWorker.
                loadEmojiFont()
            }

            // Arms 19, 24 and 27 likewise only pass the cast target to the static members named.
            19 -> {
                VungleInterstitialAdapter.a(target as InterstitialAd)
            }

            21 -> {
                val renderer = target as AudioRenderer
                val sessionHolder = renderer.audioSessionHolder
                val context = renderer.context
                // generateAudioSessionId returns -1 (AudioManager.ERROR) when it cannot make an
                // id, and 0 is stored in that case.
                val generateAudioSessionId = AudioManagerProvider.getAudioManager(context).generateAudioSessionId()
                val sessionId: Int =
                    if (generateAudioSessionId == -1) 0 else generateAudioSessionId
                // The value is set on the calling thread before the update is handed to the
                // handler's thread.
                sessionHolder.value = sessionId
                val updateTask = SessionUpdateTask(
                    sessionHolder,
                    sessionId,
                    0
                )
                val wrapper = sessionHolder.handler as HandlerWrapper
                // The update is posted only while the handler's thread is alive, since posting to
                // a dead looper would not run.
                if (wrapper.handler.looper.thread.isAlive) {
                    // If the thread has died, the update is dropped, but value already holds the
                    // new id.
                    wrapper.post(updateTask)
                }
            }

            22 -> {
                // Sends event 1034 stamped with the collector's current event time; its action is
                // built with kind 9.
                val collector = (target as PlayerCore).eventCollector
                collector.sendEvent(
                    collector.currentEventTime(),
                    1034,
                    ListenerEventAction(9)
                )
            }

            23 -> {
                // Delivery runs on whichever thread executes this task; the handler target
                // receives the message type and the payload.
                val message = target as MessageDeliveryTask
                try {
                    // Taking the message's monitor makes this wait for any thread that currently
                    // holds it before delivery.
                    synchronized(message) {
                    }
                    try {
                        message.handlerTarget.handleMessage(message.messageType, message.payload)
                    } finally {
                        // The message is marked processed even if the handler throws, so a waiting
                        // sender is not left blocked.
                        message.markAsProcessed(true)
                    }
                } catch (e: MessageDeliveryException) {
                    // The delivery error is logged and then rethrown unchecked on this thread.
                    LogUtil.logError("Unexpected error delivering message on external thread.", e)
                    // Only MessageDeliveryException is wrapped. Any other exception from
                    // handleMessage propagates unwrapped, after the message has been marked.
                    throw RuntimeException(e)
                }
            }

            24 -> {
                VungleRewardedVideoAdapter.a(target as RewardedAd)
            }

            25 -> {
                // Applies the tracked view's queued keyboard requests in one pass.
                val tracker = target as FocusTracker
                val bridge = tracker.inputBridge
                // The pending callback is cleared first, so a new request can schedule another
                // run.
                tracker.scheduledCallback = null
                val queue = tracker.requests
                // If another view that edits text holds focus, it owns the keyboard; queued
                // requests are dropped without acting.
                if (!tracker.view.isFocused) {
                    // This check is made only when the tracked view lacks focus; a focused view
                    // always has its requests applied.
                    val focus = tracker.view.rootView.findFocus()
                    if (focus != null && focus.onCheckIsTextEditor()) {
                        // The queued requests are dropped before returning, so they are not
                        // applied later if focus moves back.
                        queue.clear()
                        return
                    }
                }
                // Only the first size entries are read as requests.
                val items = queue.items
                val size = queue.size
                var restartInput: Boolean? = null
                var showKeyboard: Boolean? = null
                // Example: [ShowImplicit, HideKeyboard] ends with restartInput true and
                // showKeyboard false, so input is restarted and then the keyboard is hidden.
                // [HideImplicit, ShowKeyboard] hides the keyboard and then restarts input. An
                // empty queue does nothing.
                for (index in 0 until size) {
                    val request = items[index] as ImeRequest
                    // Requests are folded in order. An implicit show or hide sets both the
                    // keyboard state and the restart choice. An explicit show or hide only changes
                    // the keyboard state, and is ignored after an implicit hide.
                    when (request) {
                        ImeRequest.ShowImplicit -> {
                            showKeyboard = true
                            restartInput = true
                        }

                        ImeRequest.HideImplicit -> {
                            showKeyboard = false
                            restartInput = false
                        }

                        // A lone ShowKeyboard leaves restartInput null, so the keyboard is shown
                        // without restarting input.
                        ImeRequest.ShowKeyboard, ImeRequest.HideKeyboard -> if (restartInput != false) {
                            showKeyboard = request == ImeRequest.ShowKeyboard
                        }
                    }
                }
                // The queue is cleared before acting, so each request is applied once.
                queue.clear()
                // When showing, input is restarted before the keyboard appears.
                if (restartInput == true) {
                    ((bridge.inputMethodManager as LazyInputMethodProvider).value as InputMethodManager)
                        .restartInput(bridge.view as View)
                }
                // null means no request set the keyboard state, so the keyboard is left as it is.
                if (showKeyboard != null) {
                    val keyboardController =
                        (bridge.keyboardHolder as DecorViewWrapper).controller as KeyboardController
                    if (showKeyboard) {
                        keyboardController.show()
                    } else {
                        keyboardController.hide()
                    }
                }
                // When hiding, input is restarted after the keyboard is hidden.
                if (restartInput == false) {
                    ((bridge.inputMethodManager as LazyInputMethodProvider).value as InputMethodManager)
                        .restartInput(bridge.view as View)
                }
            }

            26 -> {
                // Event 1028 is stamped with the current event time, and its action is built with
                // kind 18.
                val collector = target as PlaybackController
                collector.sendEvent(
                    collector.currentEventTime(),
                    1028,
                    ListenerEventAction(18)
                )
                // Listeners are released only after the final event has been sent to them.
                collector.listeners.release()
            }

            27 -> {
                LevelPlayNativeAd.c(target as LevelPlayNativeAd)
            }

            else -> {
                (target as EventDispatcher).dispatch(-1, ListenerCallbackAction(24))
            }
        }
    }
}
