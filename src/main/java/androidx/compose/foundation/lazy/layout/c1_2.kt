package androidx.compose.foundation.lazy.layout

import PModel.OAuth

import android.util.Log

import auth.AuthTask

import com.priridex.app.Classess.Database.BinKeyValue

import app.pager.ActionInvoker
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
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.exceptions.ClearCredentialException
import app.files.SessionFiles as SessionUtils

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
     * The argument order differs from the primary constructor: target first, kind last.
     */
    constructor(target: Any?, intArg: Int, kind: Int) : this(kind, intArg, target)

    constructor(target: Any?, kind: Int) : this(kind, 0, target)

    /** The form R8's callers use: target, continuation (always null here), kind. */
    constructor(target: Any?, continuation: Continuation<*>?, kind: Int) : this(kind, 0, target)

    /**
     * Kind 2: runs the given block and discards its result.
     */
    constructor(block: suspend () -> Any?) : this(2, 0, block)

    /**
     * Kind 8: records the port and marks the service as NDK-initialized.
     */
    constructor(port: Int, service: PersistentService) : this(8, port, service)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (kind) {
            2 -> {
                (p as suspend () -> Any?).invoke()
                Unit
            }
            8 -> {
                AppConfig.port = intArg
                (p as PersistentService).ndkInitialized.set(true)
                Log.i("PersistentService", "✓ NDK initialization successful. Port: $intArg")
            }
            12 -> {
                val controller = p as ActionInvoker
                try {
                    // A missing stored AuthInfo entry gives a null auth, which is still handed to
                    // AuthTask. A failure while reading or decoding goes to the UiTask path
                    // instead.
                    val value: BinKeyValue? = CacheMaintainer.boxStore().boxFor(BinKeyValue::class.java)
                        .get(BinKey.AuthInfo.id())
                    val auth: OAuth? = if (value != null) value.decodeValue(OAuth.ADAPTER) else null
                    withContext(Dispatchers.Main, AuthTask(auth, controller, null, 1))
                } catch (e2: Exception) {
                    withContext(Dispatchers.Main, UiTask(controller, null, 2))
                }
                Unit
            }
            15 -> {
                (p as Deferred<*>).await()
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
            // The other kinds' bodies wait in c1_2Library.kt and c1_2Pending.kt.
            else -> throw IllegalArgumentException("c1_2 kind $kind")
        }
    }
}
