/*
 * Runs a suspend body chosen by kind. Kind 9 clears the signed-in state from the object store and
 * AppState, and any other kind throws IllegalArgumentException.
 */
package platform

import app.core.AppState
import app.store.StoreKeys
import com.priridex.app.Classess.Database.BinKeyValue
import com.priridex.app.Classess.Database.Like
import com.priridex.app.Classess.Database.Watched
import com.priridex.app.Classess.Database.WatchedTitle
import com.priridex.app.services.Interfaces
import com.priridex.app.services.MyFirebaseMessagingService
import kotlinx.coroutines.CoroutineScope
import startup.CacheMaintainer
import kotlin.coroutines.Continuation

/**
 * Suspend blocks run on a background dispatcher, in R8's (arity, kind, continuation) form; kind
 * picks the body. 9 is the local half of the auth screen's sign-out (c1_2 kind 25): the account's
 * topics, its stored AuthInfo and its watched, title and like rows go, and no account is current,
 * as in the menu's sign-out.
 */
class BackgroundTask(arity: Int, private val kind: Int, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        9 -> {
            MyFirebaseMessagingService.receiveNotification()
            // Only the AuthInfo record is removed, by its fixed id. Other BinKeyValue records,
            // such as Estuff, stay.
            CacheMaintainer.boxStore().boxFor(BinKeyValue::class.java).remove(StoreKeys.AuthInfo.id())
            // removeAll empties each whole box, not just rows tied to the account.
            CacheMaintainer.boxStore().boxFor(WatchedTitle::class.java).removeAll()
            CacheMaintainer.boxStore().boxFor(Like::class.java).removeAll()
            CacheMaintainer.boxStore().boxFor(Watched::class.java).removeAll()
            AppState.authInfo = null
            Interfaces.postInit(-1, -1, -1, 68)
        }
        else -> throw IllegalArgumentException("BackgroundTask kind $kind")
    }
}
