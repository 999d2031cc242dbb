package app.task

import base.ExtraParam
import app.common.LazyInputMethodProvider
import app.download.EmojiMetadataRepo
import app.emoji.FontRequestWorker
import app.files.CallbackEntry
import app.files.CallbackQueue
import app.fontmeta.MetadataParser
import functions.Action0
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
import com.priridex.app.Component.Widget.Common.FadingTextView
import com.vungle.ads.InterstitialAd
import com.vungle.ads.RewardedAd

import io.appmetrica.analytics.impl.d2_2
import io.appmetrica.analytics.impl.t1_2
import io.appmetrica.analytics.impl.y0_2
import io.objectbox.relation.ToMany

import java.nio.MappedByteBuffer
import java.util.Locale

/**
 * Runs one of many small jobs, picked by `type`; `target` must be of the class that each branch
 * casts it to, or the cast throws ClassCastException.
 */
class TaskRunnable(val target: Any, val type: Int) : Runnable {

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
        val worker = target as FontRequestWorker
        // If no load callback is registered, no one would get the result, so the font is not
        // fetched at all.
        synchronized(worker.lock) {
            if (worker.loadCallback == null) {
                return
            }
        }
        try {
            val result: FontResult = worker.fetchFont()
            val resultCode: Int = result.resultCode
            if (resultCode == 2) {
                synchronized(worker.lock) {
                }
            }
            // Any nonzero result code, 2 included, ends up in the catch below and is passed to the
            // callback as an error.
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            // Each trace section sits in its own try/finally, so begin and end calls stay paired
            // even when building the typeface or parsing the metadata throws.
            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
            val repo = try {
                val context = worker.context
                val fonts = arrayOf(result)

                Trace.beginSection(TraceLabels.sectionName("TypefaceCompat.createFromFontInfo"))
                val typeface: Typeface? = try {
                    TypefaceCompatProvider.impl.o(context, fonts, 0)
                } finally {
                    Trace.endSection()
                }

                val buffer: MappedByteBuffer? = com.bumptech.glide.d_2.K(worker.context, result.uri)
                // Both the typeface and the mapped font file are needed to build the repo; missing
                // either one is reported as an error.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                // MetadataRepo是Emoji表情字体对应的数据源，通过它Emoji2能显示各Emoji表情
                try {
                    EmojiMetadataRepo(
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
                val callback = worker.loadCallback
                if (callback != null) {
                    callback.E(repo)
                }
            }
            // Clean-up runs after success and after failure alike.
            worker.cleanUp()
        } catch (e: Throwable) {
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
        when (type) {
            0 -> {
                val counter = target as PendingRequestCounter
                counter.pendingCount--
            }

            1 -> {
                val holder = target as AppContextHolder
                holder.choreographer.postVsyncCallback(holder)
            }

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
                val task = target as ConnectivityTask
                val holder = task.holderRef.get() as NetworkStateHolder?
                if (holder != null) {
                    val networkType = task.networkMonitor.getNetworkType()
                    val record = holder.record
                    synchronized(record) {
                        val previousType = record.networkType
                        // The network type is only re-evaluated when none is known yet (0) or the
                        // record asks to reset on every network change.
                        if (previousType == 0 || record.resetOnNetworkChange) {
                            if (previousType != networkType || record.countryCode == null) {
                                record.networkType = networkType
                                // For types 0, 1 and 8 only the new type is stored; the country,
                                // the bitrate estimate and the samples stay as they were.
                                if (networkType == 1 || networkType == 0 || networkType == 8) {
                                } else {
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
                                        record.countryCode = countryCode
                                    }
                                    record.bitrateEstimate = record.initialBitrateFor(networkType)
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
                                    record.sampleBytes = 0L
                                    record.totalBytes = 0L
                                    record.totalElapsedMs = 0L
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
                val surfaceHolder = target as SurfaceHolder

                val surface = surfaceHolder.surface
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
                surfaceHolder.surfaceTexture?.release()
                surface?.release()
                surfaceHolder.surfaceTexture = null
                surfaceHolder.surface = null
            }

            10 -> {
                run {
                    val layoutState = target as v1_2
                    // The flag is set before the callbacks run, so a callback already sees the new
                    // state.
                    layoutState.a = true
                    val iterator: Iterator<*> =
                        layoutState.b.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next() as CallbackEntry
                        entry.callback.invoke()
                    }
                    null
                }
            }

            11 -> {
                val queue = target as CallbackQueue
                if (!queue.paused) {
                    try {
                        // Any exception from the action is swallowed, so one failing action does
                        // not stop the rotation.
                        val action = queue.actions[queue.index] as Action0
                        action.invoke()
                    } catch (e: Exception) {
                        e.message
                    }
                    // Round robin: with 3 actions the index goes 0, 1, 2, 0. While paused, nothing
                    // runs and the index stays put.
                    if (queue.index == queue.actions.size - 1) {
                        queue.index = 0
                    } else {
                        queue.index++
                    }
                }
            }

            12 -> {
                run {
                    val refresher = target as AdapterRefresher
                    // Items are reloaded first so that the following notify shows the new data.
                    refresher.reloadItems()
                    refresher.notifyDataSetChanged()
                    null
                }
            }

            13 -> {
                run {
                    val tracker = target as ScrollPositionTracker
                    val layoutManager = tracker.recyclerView.layoutManager
                    val linearLayoutManager: LinearLayoutManager? =
                        if (layoutManager is LinearLayoutManager) layoutManager else null
                    // A layout manager that is not linear counts as position 0.
                    val firstVisible = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
                    // findFirstVisibleItemPosition returns -1 when no item is visible; that case
                    // is not reported.
                    if (firstVisible >= 0) {
                        tracker.positionListener.onPositionChanged(firstVisible, tracker.listKey)
                    }
                    null
                }
            }

            14 -> {
                loadEmojiFont()
            }

            15 -> {
                run {
                    val tooltip = target as TooltipView
                    val targetView: View = tooltip.targetView
                    val tooltipView = tooltip.tooltipView
                    val rect = tooltip.targetRect
                    // Nothing is laid out or animated unless part of the target view is visible on
                    // screen.
                    if (targetView.getGlobalVisibleRect(rect)) {
                        tooltip.targetBounds = RectF(
                            rect.left.toFloat(),
                            rect.top.toFloat(),
                            rect.right.toFloat(),
                            rect.bottom.toFloat()
                        )
                        // The pulse goes 0 → 12dp → 0 over 1 s and repeats without end
                        // (repeatCount -1).
                        val ofFloat = ValueAnimator.ofFloat(0.0f, tooltip.dp(12.0f), 0.0f)
                        ofFloat.duration = 1000L
                        ofFloat.repeatCount = -1
                        ofFloat.interpolator = DecelerateInterpolator()
                        ofFloat.addUpdateListener(com.airbnb.lottie.v_2(tooltip, 4))
                        tooltip.pulseAnimator = ofFloat
                        ofFloat.start()

                        val gap = tooltip.dp(10.0f)
                        // Spacing is 12dp + 10dp = 22dp between the target and the tooltip.
                        val spacing = tooltip.dp(12.0f) + gap

                        // Integer.MIN_VALUE is the AT_MOST mode bit, so the tooltip may be at most
                        // the container's size.
                        tooltipView.measure(
                            View.MeasureSpec.makeMeasureSpec(tooltip.width, Integer.MIN_VALUE),
                            View.MeasureSpec.makeMeasureSpec(tooltip.height, Integer.MIN_VALUE)
                        )
                        val measuredWidth = tooltipView.measuredWidth
                        val measuredHeight = tooltipView.measuredHeight
                        // 目标上方空间足够时，提示显示在目标上方
                        val placeAbove: Boolean =
                            tooltip.targetBounds.top >= measuredHeight + spacing
                        val rectF =
                            tooltip.targetBounds
                        // Centred on the target, then clamped so the tooltip stays inside the
                        // container horizontally.
                        val x1 = MathUtil.clamp(
                            (rectF.centerX() - (measuredWidth / 2)).toInt(),
                            0,
                            tooltip.width - measuredWidth
                        )
                        val y = (if (placeAbove) tooltip.targetBounds.top - measuredHeight - spacing else tooltip.targetBounds.bottom + spacing).toInt()
                        val right = measuredWidth + x1
                        val bottom = measuredHeight + y
                        tooltipView.layout(x1, y, right, bottom)
                        val tooltipRect =
                            RectF(x1.toFloat(), y.toFloat(), right.toFloat(), bottom.toFloat())
                        val bubbleView = tooltip.bubbleView
                        if (bubbleView != null) {
                            bubbleView.measure(
                                View.MeasureSpec.makeMeasureSpec(tooltip.width, Integer.MIN_VALUE),
                                View.MeasureSpec.makeMeasureSpec(tooltip.height, Integer.MIN_VALUE)
                            )
                            val measuredWidth1 = bubbleView.measuredWidth
                            val measuredHeight1 = bubbleView.measuredHeight
                            // Edges are tried in this order: left, right, bottom, top. The first
                            // one that fits wins.
                            val basePriority = ListFactory.listOf(
                                PopupEdge.LEFT,
                                PopupEdge.RIGHT,
                                PopupEdge.BOTTOM,
                                PopupEdge.TOP
                            )
                            val bounds = tooltip.targetBounds
                            val width = tooltip.width
                            val height1 = tooltip.height
                            val edgeIterator: Iterator<*> = basePriority.iterator()
                            var pair: ExtraParam? = null
                            // 先找一个完全在视图内且不与提示重叠的位置
                            while (true) {
                                if (!edgeIterator.hasNext()) {
                                    break
                                }
                                val next = edgeIterator.next() as PopupEdge
                                val candidate = TooltipView.positionFor(
                                    next,
                                    measuredWidth1,
                                    measuredHeight1,
                                    bounds,
                                    spacing
                                )
                                val candidateX = (candidate.first as Number).toInt()
                                val candidateY = (candidate.second as Number).toInt()
                                val candidateRect = RectF(
                                    candidateX.toFloat(),
                                    candidateY.toFloat(),
                                    (candidateX + measuredWidth1).toFloat(),
                                    (candidateY + measuredHeight1).toFloat()
                                )
                                // A candidate is rejected if it leaves the container or touches
                                // the tooltip's rectangle.
                                if (candidateRect.left < 0.0f || candidateRect.top < 0.0f || candidateRect.right > width || candidateRect.bottom > height1 || RectF.intersects(
                                        candidateRect,
                                        tooltipRect
                                    )
                                ) {
                                    continue
                                } else {
                                    pair = ExtraParam(candidateX, candidateY)
                                    break
                                }
                            }
                            if (pair != null) {
                                val second = pair.second
                                val first = pair.first
                                bubbleView.layout(
                                    (first as Number).toInt(),
                                    (second as Number).toInt(),
                                    first.toInt() + measuredWidth1,
                                    second.toInt() + measuredHeight1
                                )
                            } else {
                                // 否则选与提示重叠面积最小的位置
                                val fallbackBounds = tooltip.targetBounds
                                val width2 = tooltip.width
                                val height2 = tooltip.height
                                // If no edge fits inside the container, best stays at (0, 0) and
                                // the bubble is placed at the top-left.
                                var minOverlap = Float.MAX_VALUE

                                val fallbackIterator: Iterator<*> = basePriority.iterator()
                                var best = ExtraParam(0, 0)
                                while (fallbackIterator.hasNext()) {
                                    val next2 = fallbackIterator.next() as PopupEdge
                                    val candidate2 = TooltipView.positionFor(
                                        next2,
                                        measuredWidth1,
                                        measuredHeight1,
                                        fallbackBounds,
                                        spacing
                                    )
                                    val candidateX2 = (candidate2.first as Number).toInt()
                                    val candidateY2 = (candidate2.second as Number).toInt()
                                    val candidateRect2 = RectF(
                                        candidateX2.toFloat(),
                                        candidateY2.toFloat(),
                                        (candidateX2 + measuredWidth1).toFloat(),
                                        (candidateY2 + measuredHeight1).toFloat()
                                    )
                                    if (!(candidateRect2.left < 0.0f || candidateRect2.top < 0.0f || candidateRect2.right > width2 || candidateRect2.bottom > height2)) {
                                        val max = Math.max(candidateRect2.left, tooltipRect.left)
                                        val min = Math.min(candidateRect2.right, tooltipRect.right)
                                        val max2 = Math.max(candidateRect2.top, tooltipRect.top)
                                        val min2 = Math.min(candidateRect2.bottom, tooltipRect.bottom)
                                        // Overlap area: a 100×50 candidate whose right half covers
                                        // the tooltip gives 50×50 = 2500. Zero when they do not
                                        // overlap.
                                        val intersectionArea =
                                            if (min > max && min2 > max2) (min2 - max2) * (min - max) else 0.0f
                                        // The strict comparison keeps the earlier edge when two
                                        // edges tie.
                                        if (intersectionArea < minOverlap) {
                                            best = ExtraParam(candidateX2, candidateY2)
                                            minOverlap = intersectionArea
                                        }
                                    }
                                }
                                val bestX = best.first
                                val bestY = best.second
                                bubbleView.layout(
                                    (bestX as Number).toInt(),
                                    (bestY as Number).toInt(),
                                    bestX.toInt() + measuredWidth1,
                                    bestY.toInt() + measuredHeight1
                                )
                            }
                        }
                    }
                }
            }

            16 -> {
                val fragment = target as HomeFragment
                // Position 0 is not restored; the list already starts there.
                if (fragment.scrollPosition > 0) {
                    val linearLayoutManager = fragment.recyclerView.let {
                        val layoutManager = it.layoutManager
                        if (layoutManager is LinearLayoutManager) layoutManager else null
                    }
                    linearLayoutManager?.scrollToPositionWithOffset(fragment.scrollPosition, fragment.scrollOffset)
                }
            }

            17 -> {
                val screen = target as RecyclerViewScreen
                if (screen.scrollPosition > 0) {
                    val linearLayoutManager = screen.Recycler_View.let {
                        val layoutManager = it.layoutManager
                        if (layoutManager is LinearLayoutManager) layoutManager else null
                    }
                    linearLayoutManager?.scrollToPositionWithOffset(screen.scrollPosition, screen.scrollOffset)
                }
            }

            18 -> {
                val screen = target as RecyclerListScreen
                if (screen.scrollPosition > 0) {
                    val linearLayoutManager = screen.recyclerView.let {
                        val layoutManager = it.layoutManager
                        if (layoutManager is LinearLayoutManager) layoutManager else null
                    }
                    linearLayoutManager?.scrollToPositionWithOffset(screen.scrollPosition, screen.scrollOffset)
                }
            }

            19 -> {
                VungleInterstitialAdapter.a(target as InterstitialAd)
            }

            20 -> {
                FadingTextView.cycleText(target as FadingTextView)
            }

            21 -> {
                val renderer = target as AudioRenderer
                val sessionHolder = renderer.audioSessionHolder
                val context = renderer.context
                val generateAudioSessionId = AudioManagerProvider.getAudioManager(context).generateAudioSessionId()
                val sessionId: Int =
                    if (generateAudioSessionId == -1) 0 else generateAudioSessionId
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
                    wrapper.post(updateTask)
                }
            }

            22 -> {
                val collector = (target as PlayerCore).eventCollector
                collector.sendEvent(
                    collector.currentEventTime(),
                    1034,
                    ListenerEventAction(9)
                )
            }

            23 -> {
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
                    throw RuntimeException(e)
                }
            }

            24 -> {
                VungleRewardedVideoAdapter.a(target as RewardedAd)
            }

            25 -> {
                val tracker = target as FocusTracker
                val bridge = tracker.inputBridge
                // The pending callback is cleared first, so a new request can schedule another
                // run.
                tracker.scheduledCallback = null
                val queue = tracker.requests
                // If another view that edits text holds focus, it owns the keyboard; queued
                // requests are dropped without acting.
                if (!tracker.view.isFocused) {
                    val focus = tracker.view.rootView.findFocus()
                    if (focus != null && focus.onCheckIsTextEditor()) {
                        queue.clear()
                        return
                    }
                }
                val items = queue.items
                val size = queue.size
                var restartInput: Boolean? = null
                var showKeyboard: Boolean? = null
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

            28 -> {
                (target as ActionRunnable).invoke()
            }

            else -> {
                (target as EventDispatcher).dispatch(-1, ListenerCallbackAction(24))
            }
        }
    }

}
