package com.unity3d.services.core.webview

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.priridex.app.ui.Activities.AuthActivity

/**
 * R8-merged app callbacks parked under an ad SDK's package name; [kind] picks the arm: 9 is the
 * result of Google's sign-in screen, handed to AuthActivity ([target]) as the signed-in account.
 */
class b(private val target: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            9 -> {
                val activity = target as AuthActivity
                activity.handleGoogleSignIn(GoogleSignIn.getSignedInAccountFromIntent(result.data))
            }
        }
    }
}
