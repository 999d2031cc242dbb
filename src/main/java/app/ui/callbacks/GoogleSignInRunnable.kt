/*
 * Launches Google sign-in for AuthActivity by passing its googleSignInClient's sign-in intent to
 * googleSignInLauncher, and both kind values do the same thing. An exception from getting or
 * launching the intent is caught and shown as an error toast rather than propagated.
 */
package app.ui.callbacks

import com.priridex.app.ui.Activities.AuthActivity
import app.tour.ToastLevel

class GoogleSignInRunnable(
    private val activity: AuthActivity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                try {
                    val signInIntent = activity.googleSignInClient.signInIntent
                    activity.googleSignInLauncher.launch(signInIntent)
                } catch (e: Exception) {
                    activity.toast.show(ToastLevel.ERROR, "خطا در ورود با گوگل")
                }
            }
            else -> {
                try {
                    val signInIntent = activity.googleSignInClient.signInIntent
                    activity.googleSignInLauncher.launch(signInIntent)
                } catch (e: Exception) {
                    activity.toast.show(ToastLevel.ERROR, "خطا در ورود با گوگل")
                }
            }
        }
    }
}
