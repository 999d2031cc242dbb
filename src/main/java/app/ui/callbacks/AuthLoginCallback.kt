/*
 * Reacts to the outcome of a login call that returns an OAuth body. Each outcome closes
 * activity.Loading when loadingShown is set and reports through activity.toast. Only a body whose
 * status is true is stored in activity.oAuth, and that happens before activity.onAuthorized runs,
 * so that method can read the new value. Every other outcome leaves activity.oAuth as it was. The
 * variant picks the message set and how finely failures are told apart.
 */
package app.ui.callbacks

import PModel.OAuth
import app.tour.MessageLevel
import com.google.gson.Gson
import com.priridex.app.ui.Activities.AuthActivity

/**
 * Handles the login call response. Variant 0 reports in Persian, any other variant in English.
 */
class AuthLoginCallback(
    val activity: AuthActivity,
    val variant: Int,
) : retrofit2.Callback<OAuth> {
    override fun onFailure(call: retrofit2.Call<OAuth>, throwable: Throwable) {
        when (variant) {
            0 -> {
                // A transport failure only closes the dialog and shows an error; it never touches
                // activity.oAuth.
                if (activity.loadingShown) activity.Loading.dismissIfShowing()
                activity.toast.f(MessageLevel.ERROR,  "خطا در اتصال به سرور ..")
            }
            else -> {
                if (activity.loadingShown) activity.Loading.dismissIfShowing()
                activity.toast.f(MessageLevel.ERROR, "Connection error")
            }
        }
    }

    override fun onResponse(call: retrofit2.Call<OAuth>, response: retrofit2.Response<OAuth>) {
        when (variant) {
            0 -> {
                if (activity.loadingShown) activity.Loading.dismissIfShowing()
                // A non-2xx status returns right after the toast, so body() is never read and
                // onAuthorized is not called.
                if (!response.isSuccessful) {
                    activity.toast.f(MessageLevel.ERROR,  "سرور موفق به پردازش اطلاعات نشد ..")
                    return
                }
                val oAuth1 = response.body()
                // In this variant a null body and a body with status false share one error
                // message.
                if (oAuth1 != null && oAuth1.status) {
                    activity.oAuth = oAuth1
                    activity.onAuthorized()
                } else {
                    activity.toast.f( MessageLevel.ERROR, "دستگاه در ربات تلگرام ثبت نشده است. لطفاً ابتدا ثبت کنید.")
                }
            }
            else -> {
                if (activity.loadingShown) activity.Loading.dismissIfShowing()
                if (!response.isSuccessful) {
                    activity.toast.f(MessageLevel.ERROR, "Server failed to process the request")
                    return
                }
                val oAuth1 = response.body()
                // Unlike variant 0, this branch tells a null body apart from a false status and
                // shows a separate message for each.
                if (oAuth1 == null) {
                    activity.toast.f(MessageLevel.ERROR, "Invalid server response")
                } else if (!oAuth1.status) {
                    activity.toast.f(MessageLevel.ERROR, "Login failed: Invalid username or password")
                } else {
                    // The success toast is shown after the body is stored and before onAuthorized
                    // is called.
                    activity.oAuth = oAuth1
                    activity.toast.f(MessageLevel.SUCCESS, "Login successful")
                    activity.onAuthorized()
                    Gson().toJson(activity.oAuth)
                }
            }
        }
    }
}
