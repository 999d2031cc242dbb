// Library arms of the R8-merged c1_2 (Compose animation, pointer, focus, frame-loop, drag, indication
// and lazy-list/pager internals, Room), moved here whole with the imports of the whole file (lines as
// they were). They call obfuscated Compose and Room internals that no served library exposes;
// kind 11 hands a suspend block to an `execute` that neither a served library nor the app has.
// README keeps this file out of the build.
package androidx.compose.foundation.lazy.layout

import login.LoginController
import store.BinKey
import app.store.BoxUtils
import PModel.Home
import android.util.Log
import android.widget.Toast
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.exceptions.ClearCredentialException
import anim.FlingSpec
import animation.AnimationState
import animation.animateTo
import animation.spring
import app.ads.ui.AuthScreenState
import app.ads.ui.ClearCredentialsTask
import app.api.ApiClient
import app.api.ApiService
import callbacks.ButtonClickListener
import collection.ItemBuffer
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.priridex.app.Downloader.Service.DownloadWorker
import com.priridex.app.services.PersistentService
import com.priridex.app.ui.Activities.GroupListActivity
import com.priridex.app.ui.compose.preview.NewHomeActivity
import config.AppConfig
import data.DataHolder
import download.DownloadWorkerTask
import drag.DragNode
import effects.StateLayerNode
import foundation.FocusRequestNode
import foundation.FrameLoopNode
import foundation.FrameTargetImpl
import foundation.LongPressNode
import foundation.PressTrackingNode
import app.search.ErrorUiState
import home.HomeRepository
import home.HomeUiState
import home.SuccessUiState
import images.AppImageLoader
import images.ImageLoaders
import indication.IndicationStateNode
import interaction.InteractionSourceImpl
import list.ListScrollState
import media.VideoScanState
import app.tour.MessageLevel
import modifier.currentValueOf
import network.ApiCallback
import paging.PagerState
import platform.BackgroundTask
import platform.LocalProvider
import pointer.PointerInputNode
import sync.Synchronizer
import tasks.ChannelTask
import app.toast.ToastHelper
import utils.FileInfo
import app.files.FileUtils
import utils.SessionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext
import okhttp3.Response

    /** Loops on frames for as long as the calling scope is active. */
    constructor() : this(9, 0, null)

            /**
             * Springs the state to 0 with stiffness 400; the animation ends once the value is
             * within 0.5 of the target.
             */
            0 -> {
                val state = (p as androidx.media3.session.legacy.p_2).d as AnimationState
                state.animateTo(0f, spring(stiffness = 400f, visibilityThreshold = 0.5f), true)
                Unit
            }
            1 -> {
                (p as androidx.room.k1_2).f()
                Unit
            }
            /**
             * Waits the long-press timeout from the node's view configuration, then calls
             * onLongPress if one is set. If the coroutine is cancelled first, delay throws and the
             * callback never runs.
             */
            3 -> {
                val node = p as LongPressNode
                delay(currentValueOf(node, LocalProvider.viewConfiguration).longPressTimeout())
                node.onLongPress?.invoke()
                Unit
            }
            /**
             * The three values made here are handed to the collector together with the node.
             * collect suspends for as long as the interaction flow keeps emitting, so this arm
             * does not return while the node listens.
             */
            4 -> {
                val first = kotlin.jvm.internal.a0_2()
                val second = kotlin.jvm.internal.a0_2()
                val third = kotlin.jvm.internal.a0_2()
                val node = p as PressTrackingNode
                (node.interactionSource as InteractionSourceImpl).interactions
                    .collect(androidx.room.d1(first, second, third, node, 1))
            }
            5 -> {
                ButtonClickListener.perform(p as FocusRequestNode, null)
                Unit
            }
            /**
             * The first receive waits for a frame request, so attaching the node alone does no
             * frame work; each pass of the loop then handles one request.
             */
            6 -> {
                val node = p as FrameLoopNode
                node.frameRequests?.receive()
                while (true) {
                    // A null frameTarget skips the frame work but still waits for the next
                    // request, so requests made while detached are used up, not queued.
                    if (node.frameTarget != null) {
                        androidx.compose.runtime.k_2.v(coroutineContext)
                            .a(androidx.compose.runtime.a1_2(0, androidx.room.a1_2(22)))
                        (node.frameTarget as FrameTargetImpl?)?.onFrame()
                    }
                    node.frameRequests?.receive()
                }
            }
            7 -> {
                (p as DataHolder).source.load()
            }
            /**
             * Works on scope rather than p, which is why the no-argument constructor can pass null
             * for p; the loop ends once that scope is cancelled.
             */
            9 -> {
                val job = scope as CoroutineScope
                while (job.isActive) {
                    androidx.compose.runtime.k_2.v(coroutineContext).a(androidx.room.a1_2(22))
                }
                Unit
            }
            /**
             * coroutineScope returns only after the ChannelTask block and every coroutine it
             * launches have finished.
             */
            10 -> {
                coroutineScope(ChannelTask((p as FlingSpec).channel, null, 14))
            }
            11 -> {
                ActionInvoker.execute(p as suspend () -> Any?)
                Unit
            }
            /**
             * Follows the same pattern as kind 4 with one shared value: the arm stays suspended in
             * collect while the indication node receives interactions.
             */
            14 -> {
                val hovered = kotlin.jvm.internal.a0_2()
                val node = p as IndicationStateNode
                (node.interactionSource as InteractionSourceImpl).interactions
                    .collect(androidx.room.p_2(4, hovered, node))
            }
            /**
             * Moves the list to item intArg with a zero offset.
             */
            16 -> {
                (p as ListScrollState).snapToItem(intArg, 0)
                Unit
            }
            /**
             * For example, at index 3 with offset 0, an intArg of 3 skips the prefetch reset. An
             * intArg of 5, or index 3 at offset 12, first cancels the pending prefetch and clears
             * its fields.
             */
            17 -> {
                val state = p as PagerState
                val position = state.scrollPosition
                if (position.index() != intArg || position.offset() != 0) {
                    val prefetch = state.prefetchInfo
                    prefetch.e()
                    prefetch.b = null
                    prefetch.c = -1
                    state.layoutInfo
                }
                // The position is set to intArg with a zero offset whether or not a reset
                // happened. Clearing lastKnownKey stops the old item's key from pulling the
                // position back during the forced remeasure.
                position.update(intArg, 0)
                position.lastKnownKey = null
                state.remeasurement?.forceRemeasure()
                Unit
            }
            22 -> {
                val node = p as DragNode
                // Runs the drag work in its own coroutineScope, so this arm returns only when that
                // work and its children end.
                coroutineScope(androidx.lifecycle.r_2(node, null, 17))
                Unit
            }
            23 -> {
                // Each run of this arm gets a fresh ItemBuffer, so nothing collected earlier
                // carries over.
                val node = p as StateLayerNode
                (node.interactionSource as InteractionSourceImpl).interactions
                    .collect(androidx.room.p_2(10, ItemBuffer(), node))
            }
            24 -> {
                val scrollToTop = p as androidx.compose.runtime.d1
                // If the flag is already false, the arm returns at once. If it is true, it is held
                // for 100 ms and then cleared, and a cancellation during the delay leaves it true.
                if (!(scrollToTop.getValue() as Boolean)) {
                    return Unit
                }
                delay(100L)
                scrollToTop.setValue(false)
                Unit
            }
            else -> {
                // Every kind without its own branch lands here, so any such kind must be given a
                // PointerInputNode as p or the cast throws.
                val node = p as PointerInputNode
                with(node.pointerInputEventHandler) { node.invoke() }
                Unit
            }
