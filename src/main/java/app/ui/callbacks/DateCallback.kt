package app.ui.callbacks

import PModel.OAuth
import app.toast.ToastHelper
import app.tour.MessageLevel
import ie.LoadingControl
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The reply to a birth date sent from the date picker (ClickHandler2 3): the loading indicator
 * goes, a sign-in the server accepts goes to [onSet], anything else is reported by [toast].
 */
class DateCallback(
    private val loader: LoadingControl?,
    private val toast: ToastHelper,
    private val onSet: (Any?) -> Any?,
    private val kind: Int,
) : Callback<OAuth> {
    override fun onFailure(call: Call<OAuth>, t: Throwable) {
        loader?.hide()
        toast.show(MessageLevel.ERROR, "خطا در اتصال به سرور ..")
    }

    override fun onResponse(call: Call<OAuth>, response: Response<OAuth>) {
        loader?.hide()
        val body = response.body()
        if (!response.isSuccessful || body == null || !body.status) {
            toast.show(MessageLevel.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
            return
        }
        onSet(body)
    }
}
