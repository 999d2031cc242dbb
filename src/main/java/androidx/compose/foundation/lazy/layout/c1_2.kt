package androidx.compose.foundation.lazy.layout

import PModel.Home
import PModel.OAuth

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

import auth.AuthTask

import callbacks.ButtonClickListener

import collection.ItemBuffer

import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.priridex.app.Classess.Database.BinKeyValue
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

import login.LoginController

import media.VideoScanState

import app.tour.MessageLevel

import modifier.currentValueOf

import network.ApiCallback

import app.pager.ActionInvoker

import paging.PagerState

import platform.BackgroundTask
import platform.LocalProvider

import pointer.PointerInputNode

import store.BinKey
import app.store.BoxUtils

import sync.Synchronizer

import tasks.ChannelTask

import app.toast.ToastHelper

import ui.UiTask

import utils.FileInfo
import app.files.FileUtils
import utils.SessionUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import kotlin.coroutines.coroutineContext

import okhttp3.Response

/**
 * Suspend block whose body is chosen by [kind]. [p] is the object the body works on and
 * [intArg] an extra integer argument used by some kinds.
 */
class c1_2 private constructor(
    private val kind: Int,
    private val intArg: Int,
    private val p: Any?
) : suspend (Any?) -> Any? {

    /** Loops on frames for as long as the calling scope is active. */
    constructor() : this(9, 0, null)

    /**
     * Kind 8: records the port and marks the service as NDK-initialized.
     */
    constructor(port: Int, service: PersistentService) : this(8, port, service)

    /**
     * The argument order differs from the primary constructor: target first, kind last.
     */
    constructor(target: Any?, intArg: Int, kind: Int) : this(kind, intArg, target)

    constructor(target: Any?, kind: Int) : this(kind, 0, target)

    /**
     * Kind 2: runs the given block and discards its result.
     */
    constructor(block: suspend () -> Any?) : this(2, 0, block)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (kind) {
            0 -> {
                val state = (p as androidx.media3.session.legacy.p_2).d as AnimationState
                state.animateTo(0f, spring(stiffness = 400f, visibilityThreshold = 0.5f), true)
                Unit
            }
            1 -> {
                (p as androidx.room.k1_2).f()
                Unit
            }
            2 -> {
                (p as suspend () -> Any?).invoke()
                Unit
            }
            3 -> {
                val node = p as LongPressNode
                delay(currentValueOf(node, LocalProvider.viewConfiguration).longPressTimeout())
                node.onLongPress?.invoke()
                Unit
            }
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
            8 -> {
                AppConfig.port = intArg
                (p as PersistentService).ndkInitialized.set(true)
                Log.i("PersistentService", "✓ NDK initialization successful. Port: $intArg")
            }
            9 -> {
                val job = scope as CoroutineScope
                while (job.isActive) {
                    androidx.compose.runtime.k_2.v(coroutineContext).a(androidx.room.a1_2(22))
                }
                Unit
            }
            10 -> {
                coroutineScope(ChannelTask((p as FlingSpec).channel, null, 14))
            }
            11 -> {
                ActionInvoker.execute(p as suspend () -> Any?)
                Unit
            }
            12 -> {
                val controller = p as LoginController
                try {
                    // A missing stored AuthInfo entry gives a null auth, which is still handed to
                    // AuthTask. A failure while reading or decoding goes to the UiTask path
                    // instead.
                    val value: BinKeyValue? = ActionInvoker.boxStore().boxFor(BinKeyValue::class.java)
                        .get(BinKey.AuthInfo.id())
                    val auth: OAuth? = if (value != null) BoxUtils.decode(value, OAuth.ADAPTER) else null
                    withContext(Dispatchers.Main, AuthTask(auth, controller, null, 1))
                } catch (e2: Exception) {
                    withContext(Dispatchers.Main, UiTask(controller, null, 2))
                }
                Unit
            }
            13 -> {
                val act = p as GroupListActivity
                try {
                    if (com.squareup.wire.r_2.w(act, act.launcher) as Boolean) {
                        Toast.makeText(act, "گروه با موفقیت ایجاد شد", 0).show()
                        act.adapter.notifyDataSetChanged()
                    } else {
                        Toast.makeText(act, "ایجاد گروه لغو شد", 0).show()
                    }
                } catch (e: Exception) {
                    Toast.makeText(act, "خطا: ${e.message}", 0).show()
                }
                Unit
            }
            14 -> {
                val hovered = kotlin.jvm.internal.a0_2()
                val node = p as IndicationStateNode
                (node.interactionSource as InteractionSourceImpl).interactions
                    .collect(androidx.room.p_2(4, hovered, node))
            }
            15 -> {
                (p as Deferred<*>).await()
            }
            16 -> {
                (p as ListScrollState).snapToItem(intArg, 0)
                Unit
            }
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
            18 -> {
                (p as Flow<*>).collect()
                Unit
            }
            19 -> {
                val credentialManager = p as CredentialManager
                try {
                    credentialManager.clearCredentialState(ClearCredentialStateRequest())
                    SessionUtils.clear()
                } catch (e: ClearCredentialException) {
                    SessionUtils.clear()
                }
                Unit
            }
            20 -> {
                val state = p as VideoScanState
                try {
                    val files = FileUtils.findFiles(listOf("mp4", "avi", "mkv", "mov", "wmv", ".ts"))
                        .filter { (it as FileInfo).size > 0L }
                    Gson().toJson(files)
                    if (files.isEmpty()) {
                        withContext(Dispatchers.Main, UiTask(state, null, 5))
                    } else {
                        withContext(Dispatchers.Main, androidx.lifecycle.r_2(state, files, null, 12))
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main, androidx.lifecycle.r_2(e, state, null, 13))
                }
                Unit
            }
            21 -> {
                (p as Synchronizer).sync()
                Unit
            }
            22 -> {
                val node = p as DragNode
                coroutineScope(androidx.lifecycle.r_2(node, null, 17))
                Unit
            }
            23 -> {
                val node = p as StateLayerNode
                (node.interactionSource as InteractionSourceImpl).interactions
                    .collect(androidx.room.p_2(10, ItemBuffer(), node))
            }
            24 -> {
                val scrollToTop = p as androidx.compose.runtime.d1
                if (!(scrollToTop.getValue() as Boolean)) {
                    return Unit
                }
                delay(100L)
                scrollToTop.setValue(false)
                Unit
            }
            25 -> {
                val st = p as AuthScreenState
                try {
                    withContext(Dispatchers.IO, BackgroundTask(2, 9, null))
                    // The logout call is enqueued, not awaited. Its result does not affect the
                    // success message shown below.
                    ApiClient.getInstance().create(ApiService::class.java).logout(AppConfig.token)
                        .enqueue(ApiCallback(5))
                    FirebaseAuth.getInstance().signOut()
                    withContext(Dispatchers.IO, ClearCredentialsTask(st, null))
                    ToastHelper.show(st.messages, MessageLevel.SUCCESS, "خروج با موفقیت انجام شد")
                    SessionUtils.clear()
                } catch (e: Exception) {
                    ToastHelper.show(st.messages, MessageLevel.ERROR, "خطا در خروج از حساب")
                }
                Unit
            }
            26 -> {
                try {
                    val applicationContext = (p as NewHomeActivity).applicationContext
                    (ImageLoaders.get(applicationContext) as AppImageLoader).cache()?.clear()
                    (withContext(Dispatchers.Main, BackgroundTask(2, 10, null)) as Number).toInt()
                } catch (e: Exception) {
                    // Failures while clearing the cache are ignored.
                }
                Unit
            }
            27 -> {
                val worker = p as DownloadWorker
                // The worker's task runs blocking inside the suspension and is handed the
                // continuation, which it is expected to resume.
                suspendCancellableCoroutine<Any?> { continuation ->
                    runBlocking(block = DownloadWorkerTask(worker, continuation, null))
                }
            }
            28 -> {
                val repository = p as HomeRepository
                // Every failure becomes an ErrorUiState, so this kind always returns a HomeUiState
                // and never throws. Catching Throwable also covers errors beyond Exception.
                val state: HomeUiState = try {
                    val response = repository.api.getHome(intArg).execute()
                    val raw: Response = response.raw
                    if (!raw.r) {
                        ErrorUiState("Network error: ${raw.e}")
                    } else {
                        // A successful response with an empty or null body is reported as invalid
                        // data rather than as success.
                        val home = response.body as Home?
                        if (home != null) SuccessUiState(home) else ErrorUiState("Invalid response data")
                    }
                } catch (e: Throwable) {
                    ErrorUiState("Connection failed: ${e.message ?: "Unknown error"}")
                }
                state
            }
            else -> {
                val node = p as PointerInputNode
                with(node.pointerInputEventHandler) { node.invoke() }
                Unit
            }
        }
    }
}
