/*
 * Clears the stored credential state through a CredentialManager built from the owner's context.
 * It is a suspend call, so it must run from a coroutine.
 */
package app.ads.ui

import android.util.Log
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.exceptions.ClearCredentialException

/** پاک کردن حالت Credential */
class ClearCredentialsTask(private val owner: AuthScreenState) {

    /**
     * The Int returned is whatever the Log call that ran returns. Only ClearCredentialException is
     * caught; any other exception reaches the caller.
     */
    suspend fun clear(): Int {
        val credentialManager = CredentialManager.create(owner.context)
        return try {
            val request = ClearCredentialStateRequest()
            credentialManager.clearCredentialState(request)
            Log.d("Auth", "Credential state cleared successfully")
        } catch (e: ClearCredentialException) {
            Log.e("Auth", "Failed to clear credential state", e)
        }
    }
}
