/*
 * Handles the result of a network call made during login on AuthActivity, hiding the loading
 * indicator and then either showing an error toast, showing a dialog or completing login. The kind
 * value picks how a response is handled. For kind 0, an OAuth body with status false opens a
 * dialog whose confirm action is an AuthClickHandler built with code 4. For any other kind, status
 * false shows an error toast. In both cases an OAuth with status true is stored in activity.user
 * before finishLogin is called. Failures are handled the same way for every kind.
 */
package app.ui.callbacks

import PModel.OAuth
import com.google.gson.Gson
import com.priridex.app.ui.Activities.AuthActivity
import gm.Call2
import gm.CallCallback
import gm.CallResponse
import app.tour.FancyDialog
import app.tour.ToastLevel

class AuthCallback(
    private val activity: AuthActivity,
    private val kind: Int,
) : CallCallback {
    /**
     * Called when the call could not complete. It hides the loading indicator only if it is
     * showing, then shows a connection error toast.
     */
    override fun onFailure(
        call: Call2,
        t: Throwable,
    ) {
        when (kind) {
            0 -> {
                if (activity.isLoading) {
                    activity.Loading.hide()
                }
                activity.toast.show(ToastLevel.ERROR, "خطا در اتصال به سرور ..")
            }
            else -> {
                if (activity.isLoading) {
                    activity.Loading.hide()
                }
                activity.toast.show(ToastLevel.ERROR, "خطا در اتصال به سرور ..")
            }
        }
    }

    override fun onResponse(
        call: Call2,
        response: CallResponse,
    ) {
        when (kind) {
            0 -> {
                if (activity.isLoading) {
                    activity.Loading.hide()
                }
                // An unsuccessful HTTP status is handled before the body is read, so the cast
                // below only runs on a successful response.
                if (!response.rawResponse.isSuccessful) {
                    activity.toast.show(ToastLevel.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
                } else {
                    // The cast is to a nullable OAuth, so a missing body becomes null and gets the
                    // error toast. A body of another type would throw here, and this branch has no
                    // try.
                    val oAuth = response.body as OAuth?
                    if (oAuth == null) {
                        activity.toast.show(ToastLevel.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
                    } else if (!oAuth.status) {
                        // Status false means the account is not usable yet. The dialog's confirm
                        // button runs AuthClickHandler with code 4.
                        activity.Loading.hide()
                        val dialog = FancyDialog()
                        dialog.setup(
                            "مراحل ورود از طریق تلگرام",
                            "برای ورود توسط تلگرام ابتدا باید دستگاه خود را به روبات تلگرام معرفی نمایید ، برای این منظور از دکمه\"ثبت\" استفاده کنید ، بعد از ثبت دستگاه در تلگرام میتوانید از دکمه دوم استفاده بفرمایید",
                            onConfirm = AuthClickHandler(activity, 4),
                        )
                        val supportFragmentManager = activity.supportFragmentManager
                        dialog.show(supportFragmentManager, "FancyDialog")
                    } else {
                        // activity.user is set first, so it already holds the accepted result when
                        // finishLogin runs.
                        activity.user = oAuth
                        activity.finishLogin()
                    }
                }
            }
            else -> {
                // Any exception thrown in this branch, including a failed body cast, is caught
                // here and ends handling without a toast.
                try {
                    if (activity.isLoading) {
                        activity.Loading.hide()
                    }
                    if (!response.rawResponse.isSuccessful) {
                        activity.toast.show(ToastLevel.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
                    } else {
                        activity.user = response.body as OAuth?
                        Gson().toJson(activity.user)
                        val sp = activity.user
                        // The value is read through a local val so the null check smart-casts. A
                        // null body and status false both lead to the unverified-user toast.
                        if (sp != null && sp.status) {
                            activity.finishLogin()
                        } else {
                            activity.toast.show(ToastLevel.ERROR, "خطا: کاربر تأیید نشد.")
                        }
                    }
                } catch (e: Exception) {
                    e.toString()
                }
            }
        }
    }
}
