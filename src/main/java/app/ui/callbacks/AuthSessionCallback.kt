/*
 * Handles an OAuth response by storing it on the activity and calling activity.onAuthorized when
 * its status is true, or by showing an error toast otherwise. Each outcome closes the loading
 * dialog. The variants differ in whether they check loadingShown first and in the order of toast
 * and dismissal. An unsuccessful HTTP status never writes activity.oAuth.
 */
package app.ui.callbacks

import PModel.OAuth
import app.tour.MessageLevel
import com.priridex.app.ui.Activities.AuthActivity

/**
 * Handles the authorization check response. Variant 0 always hides the loading dialog,
 * other variants only when it is shown.
 */
class AuthSessionCallback(
    val activity: AuthActivity,
    val variant: Int,
) : retrofit2.Callback<OAuth> {
    override fun onFailure(call: retrofit2.Call<OAuth>, throwable: Throwable) {
        when (variant) {
            0 -> {
                // Here the toast is shown before the dialog is dismissed; the other branch
                // dismisses first.
                activity.toast.f(MessageLevel.ERROR, "خطا در اتصال به سرور ..")
                activity.Loading.dismissIfShowing()
            }
            else -> {
                if (activity.loadingShown) activity.Loading.dismissIfShowing()
                activity.toast.f(MessageLevel.ERROR,  "خطا در اتصال به سرور ..")
            }
        }
    }

    override fun onResponse(call: retrofit2.Call<OAuth>, response: retrofit2.Response<OAuth>) {
        when (variant) {
            0 -> {
                if (!response.isSuccessful) {
                    activity.toast.f(MessageLevel.ERROR,  "سرور موفق به پردازش اطلاعات نشد ..")
                    activity.Loading.dismissIfShowing()
                } else {
                    // The body is written before its status is checked, so a null body or a false
                    // status still replaces any earlier activity.oAuth.
                    activity.oAuth = response.body()
                    activity.Loading.dismissIfShowing()
                    // A null body leaves activity.oAuth?.status null, which is reported as an
                    // error.
                    val status = activity.oAuth?.status
                    // A status of false shows no toast and does not call onAuthorized.
                    if (status == null) activity.toast.f(MessageLevel.ERROR,  "سرور موفق به پردازش اطلاعات نشد ..")
                    else if (status) activity.onAuthorized()
                }
            }
            else -> {
                if (activity.loadingShown) activity.Loading.dismissIfShowing()
                if (!response.isSuccessful) {
                    activity.toast.f(MessageLevel.ERROR,
                        "سرور موفق به پردازش اطلاعات نشد ..")
                    return
                }
                val oAuth = response.body()
                // A null body or a rejected body is still stored on the activity before the error
                // toast, so later reads of activity.oAuth see that value.
                if (oAuth == null || !oAuth.status) {
                    activity.oAuth = oAuth
                    activity.toast.f(MessageLevel.ERROR, "خطا: کاربر تأیید نشد.")
                    return
                }
                // Assigned before onAuthorized so the callee sees the accepted body.
                activity.oAuth = oAuth
                activity.onAuthorized()
            }
        }
    }
}
