/*
 * Routes one activity result by kind to the target it was made with; kinds other than 9 and 21 are
 * ignored.
 */
package com.unity3d.services.core.webview

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.core.AppState
import app.menu.MenuCallback
import app.menu.MenuFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.priridex.app.ui.Activities.AuthActivity

/**
 * R8-merged app callbacks parked under an ad SDK's package name; [kind] picks the arm: 9 is the
 * result of Google's sign-in screen, handed to AuthActivity ([target]) as the signed-in account;
 * 21 is the menu's sign-in result: a sign-in that ended well has made its OAuth current
 * (AppState.authInfo), which goes to MenuCallback to rebuild the menu signed in.
 */
class b(private val target: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            9 -> {
                // The cast throws ClassCastException if target is not of the type this kind
                // expects.
                val activity = target as AuthActivity
                activity.handleGoogleSignIn(GoogleSignIn.getSignedInAccountFromIntent(result.data))
            }
            21 -> {
                val menu = target as MenuFragment
                // Read once into a local so the null check and the call see the same value; a
                // cancelled result or missing auth leaves the menu as it is.
                val auth = AppState.authInfo
                if (result.resultCode == Activity.RESULT_OK && auth != null) {
                    MenuCallback(menu, 1).invoke(auth)
                }
            }
        }
    }
}
