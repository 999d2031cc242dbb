/*
 * Sends a sign-in tap, by the kind fixed at construction, to one route: a runnable, a Credential
 * Manager request, a dialog, finishing the activity, or a Telegram step listener. Credential
 * Manager answers on a worker thread, so both of its outcomes move back to the UI thread before
 * they touch the activity. The dialogs are AlertDialogFragments shown on the activity's fragment
 * manager.
 */
package app.ui.callbacks

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import app.tour.AlertDialogFragment
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.priridex.app.R
import com.priridex.app.ui.Activities.AuthActivity
import functions.BooleanCallback
import java.util.concurrent.Executors

/**
 * The sign-in screen's buttons; kind picks the route: 0 Google through the older GoogleSignIn
 * screen, 1 Google through Credential Manager (falling back to the older screen when it has no
 * credential to give), 2 Telegram on a phone (the steps dialog), 3 guest, 4 and 5 the e-mail
 * dialog on TV and on a phone, 6 Telegram on TV (the QR code is on screen: this checks the
 * registration).
 */
class AuthClickListener(private val activity: AuthActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> GoogleSignInRunnable(activity, 0).run()
            1 -> {
                // Lists every Google account on the device, not only accounts already authorized,
                // and turns off auto-select so the user always picks one.
                val option = GetGoogleIdOption.Builder()
                    .setFilterByAuthorizedAccounts(false)
                    .setServerClientId(activity.getString(R.string.default_web_client_id))
                    .setAutoSelectEnabled(false)
                    .build()
                val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
                // A new single-thread executor is made on each tap to receive this callback.
                activity.credentialManager.getCredentialAsync(
                    activity, request, null, Executors.newSingleThreadExecutor(),
                    object : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
                        override fun onResult(result: GetCredentialResponse) {
                            activity.runOnUiThread { AuthActivity.handleCredentialResponse(activity, result) }
                        }

                        // No credential (or no provider on the device): the older sign-in screen.
                        override fun onError(e: GetCredentialException) {
                            // Any GetCredentialException, not only a missing credential, falls
                            // back to the older screen with kind 1 instead of 0.
                            activity.runOnUiThread(GoogleSignInRunnable(activity, 1))
                        }
                    })
            }
            2 -> {
                val dialog = AlertDialogFragment()
                dialog.populateArguments(
                    title = "مراحل ورود از طریق تلگرام",
                    text = "برای ورود توسط تلگرام ابتدا باید دستگاه خود را به روبات تلگرام معرفی نمایید ، برای این منظور از دکمه\"ثبت\" استفاده کنید ، بعد از ثبت دستگاه در تلگرام میتوانید از دکمه دوم استفاده بفرمایید",
                    buttons = object : BooleanCallback {
                        // The button row is built by AuthClickHandler of kind 4, which receives
                        // whatever the dialog passes.
                        override fun invoke(p1: Any?): Any? = AuthClickHandler(activity, 4).invoke(p1)
                    },
                )
                dialog.show(activity.supportFragmentManager, "FancyDialog")
            }
            // A guest goes back without signing in.
            3 -> activity.finish()
            4, 5 -> {
                val dialog = AlertDialogFragment()
                // The TV layout chains the focus for a remote; the phone one only wires the keys.
                val setup = AuthFocusSetup(activity, dialog, if (kind == 4) 1 else 0)
                // widthRatio 0.9 caps the dialog at 90% of the screen width, and loadCallback runs
                // the focus setup on the inflated view.
                dialog.populateArguments(
                    layoutResId = R.layout.dialog_login,
                    widthRatio = 0.9f,
                    loadCallback = object : BooleanCallback {
                        override fun invoke(p1: Any?): Any? = setup.invoke(p1)
                    },
                )
                dialog.show(activity.supportFragmentManager, "LoginDialog")
            }
            else -> TelegramStepClickListener(activity, 8).onClick(view)
        }
    }

    companion object {
        fun openBot(activity: AuthActivity) {
            // botLink is opened with ACTION_VIEW, so whichever installed app handles that link
            // takes it; with no handler, startActivity throws ActivityNotFoundException.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.botLink)))
        }
    }
}
