/*
 * Bundles many unrelated suspend bodies into one function object. A constructor fixes an integer
 * kind, an optional integer and a target object. invoke casts the target to the type that kind
 * expects and runs the matching body, ignoring its own scope argument. Several branches switch to
 * the main or IO dispatcher with withContext to update UI or do blocking work. Most branches
 * return Unit, while kinds 8, 15, 27 and 28 return a value, and a kind without a branch fails with
 * IllegalArgumentException when invoked, not when constructed.
 */
package androidx.compose.foundation.lazy.layout

import PModel.OAuth

import android.util.Log
import android.widget.Toast

import auth.AuthTask

import com.priridex.app.Classess.Database.BinKeyValue

import app.pager.ActionInvoker
import app.files.FileInfo
import app.files.FileUtils
import app.menu.TitleFragment as VideoScanState
import app.search.ErrorUiState
import com.google.gson.Gson
import com.priridex.app.Downloader.Service.DownloadWorker
import com.priridex.app.ui.Activities.GroupListActivity
import download.DownloadWorkerTask
import home.HomeRepository
import home.HomeUiState
import home.SuccessUiState
import okhttp3.Response
import PModel.Home
import sync.Synchronizer
import app.core.AppState as AppConfig
import com.priridex.app.services.PersistentService

import app.store.StoreKeys as BinKey
import app.store.decodeValue
import startup.CacheMaintainer

import ui.UiTask

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.exceptions.ClearCredentialException
import app.files.SessionFiles as SessionUtils
import app.ads.ui.AuthScreenState
import app.ads.ui.ClearCredentialsTask
import app.api.ApiClient
import app.api.AuthApi
import app.api.DispatchTracker as ApiCallback
import app.toast.ToastHelper
import app.tour.MessageLevel
import com.google.firebase.auth.FirebaseAuth
import platform.BackgroundTask

/**
 * Suspend block whose body is chosen by [kind]. [p] is the object the body works on and
 * [intArg] an extra integer argument used by some kinds.
 */
class c1_2 private constructor(
    private val kind: Int,
    private val intArg: Int,
    private val p: Any?
) : suspend (Any?) -> Any? {

    /**
     * Argument order differs from the primary constructor: target first, kind last. intArg is read
     * only by kinds 8 and 28, where for 28 it is the page number requested.
     */
    constructor(target: Any?, intArg: Int, kind: Int) : this(kind, intArg, target)

    /**
     * Leaves intArg at 0, so a kind 28 instance built this way requests page 0.
     */
    constructor(target: Any?, kind: Int) : this(kind, 0, target)

    /** The form R8's callers use: target, continuation (always null here), kind. */
    constructor(target: Any?, continuation: Continuation<*>?, kind: Int) : this(kind, 0, target)

    /**
     * Fixes kind 2. The block's own result is dropped and invoke returns Unit.
     */
    constructor(block: suspend () -> Any?) : this(2, 0, block)

    /**
     * Fixes kind 8 and keeps the port in intArg.
     */
    constructor(port: Int, service: PersistentService) : this(8, port, service)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        // If the runtime type of p does not match what the branch for kind expects, the cast in
        // that branch throws ClassCastException.
        return when (kind) {
            2 -> {
                (p as suspend () -> Any?).invoke()
                Unit
            }
            8 -> {
                // The port is written before the flag is set. The branch's result is the Int
                // returned by Log.i.
                AppConfig.port = intArg
                (p as PersistentService).ndkInitialized.set(true)
                Log.i("PersistentService", "✓ NDK initialization successful. Port: $intArg")
            }
            12 -> {
                val controller = p as ActionInvoker
                try {
                    // A missing AuthInfo entry gives a null auth, which is still passed to
                    // AuthTask. Only an exception from the store or from decoding takes the UiTask
                    // path.
                    val value: BinKeyValue? = CacheMaintainer.boxStore().boxFor(BinKeyValue::class.java)
                        .get(BinKey.AuthInfo.id())
                    val auth: OAuth? = if (value != null) value.decodeValue(OAuth.ADAPTER) else null
                    withContext(Dispatchers.Main, AuthTask(auth, controller, null, 1))
                } catch (e2: Exception) {
                    withContext(Dispatchers.Main, UiTask(controller, null, 2))
                }
                Unit
            }
            13 -> {
                val act = p as GroupListActivity
                try {
                    // The cast requires this call to return a Boolean. Any other result throws,
                    // and the catch shows the exception message in a toast.
                    if (com.squareup.wire.r_2.w(act, act.launcher) as Boolean) {
                        Toast.makeText(act, "گروه با موفقیت ایجاد شد", 0).show()
                        // Only the success path refreshes the adapter. A duration of 0 is
                        // Toast.LENGTH_SHORT.
                        act.adapter.notifyDataSetChanged()
                    } else {
                        Toast.makeText(act, "ایجاد گروه لغو شد", 0).show()
                    }
                } catch (e: Exception) {
                    Toast.makeText(act, "خطا: ${e.message}", 0).show()
                }
                Unit
            }
            // Returns the Deferred's value, or rethrows the exception it completed with.
            15 -> {
                (p as Deferred<*>).await()
            }
            // Suspends until the flow completes and drops every emitted value.
            18 -> {
                (p as Flow<*>).collect()
                Unit
            }
            19 -> {
                val credentialManager = p as CredentialManager
                try {
                    // Session files are cleared whether or not clearing credential state succeeds.
                    // Any exception other than ClearCredentialException propagates before
                    // SessionUtils.clear runs.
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
                    // Keeps only files with these extensions and a size above zero, so zero-byte
                    // files never reach the UI.
                    val files = FileUtils.collectFiles(listOf("mp4", "avi", "mkv", "mov", "wmv", "ts"))
                        .filter { (it as FileInfo).size > 0L }
                    Gson().toJson(files)
                    // An empty list goes to UiTask kind 5, and a non-empty one is passed on with
                    // the state. Both run on the main thread.
                    if (files.isEmpty()) {
                        withContext(Dispatchers.Main, UiTask(state, null, 5))
                    } else {
                        withContext(Dispatchers.Main, androidx.lifecycle.r_2(state, files, null, 12))
                    }
                } catch (e: Exception) {
                    // Any exception from scanning or filtering is passed to the main thread
                    // together with the state.
                    withContext(Dispatchers.Main, androidx.lifecycle.r_2(e, state, null, 13))
                }
                Unit
            }
            21 -> {
                (p as Synchronizer).sync()
                Unit
            }
            25 -> {
                val st = p as AuthScreenState
                try {
                    // The steps run in this order: background task, server logout, Firebase
                    // sign-out, credential clearing, success toast, then session clearing. The
                    // logout request is enqueued and not awaited, so its outcome never reaches the
                    // catch below.
                    withContext(Dispatchers.IO, BackgroundTask(2, 9, null))
                    ApiClient.getInstance().create(AuthApi::class.java).logout(ApiClient.token)
                        .enqueue(ApiCallback(5))
                    FirebaseAuth.getInstance().signOut()
                    withContext(Dispatchers.IO) { ClearCredentialsTask(st).clear() }
                    ToastHelper.show(st.messenger, MessageLevel.SUCCESS, "خروج با موفقیت انجام شد")
                    SessionUtils.clear()
                } catch (e: Exception) {
                    // A failure at any step skips all later steps, including SessionUtils.clear.
                    ToastHelper.show(st.messenger, MessageLevel.ERROR, "خطا در خروج از حساب")
                }
                Unit
            }
            27 -> {
                val worker = p as DownloadWorker
                // Suspends until the continuation handed to DownloadWorkerTask is resumed, and the
                // result of invoke is the value it is resumed with. runBlocking holds the calling
                // thread while that task runs.
                suspendCancellableCoroutine<Any?> { continuation ->
                    runBlocking(block = DownloadWorkerTask(worker, continuation, null))
                }
            }
            28 -> {
                val repository = p as HomeRepository
                val state: HomeUiState = try {
                    // execute blocks the current thread until the reply arrives. intArg selects
                    // the page.
                    val response = repository.api.getPage(intArg).execute()
                    val raw: Response = response.raw()
                    // For example, a 404 reply yields "Network error: 404". A successful reply
                    // with a null body yields "Invalid response data".
                    if (!raw.isSuccessful) {
                        ErrorUiState("Network error: ${raw.code}")
                    } else {
                        val home = response.body() as Home?
                        if (home != null) SuccessUiState(home) else ErrorUiState("Invalid response data")
                    }
                } catch (e: Throwable) {
                    // A null exception message gives "Connection failed: Unknown error".
                    ErrorUiState("Connection failed: ${e.message ?: "Unknown error"}")
                }
                state
            }
            // The other kinds' bodies wait in c1_2Library.kt and c1_2Pending.kt.
            else -> throw IllegalArgumentException("c1_2 kind $kind")
        }
    }
}
