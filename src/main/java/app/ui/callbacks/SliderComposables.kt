package app.ui.callbacks

import PModel.Ctype
import PModel.OAuth
import app.api.ApiClient
import app.api.ApiService
import app.tour.MessageLevel
import com.priridex.app.ui.Activities.AuthActivity
import dialogs.DialogFactory
import functions.BooleanCallback
import java.time.LocalDate
import java.time.ZoneOffset
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The sign-in's questions for details the account lacks: the birth date and the content type.
 * Each hands the sign-in to go on with to onSet: the server's answer, the account with the picked
 * content type, or (skip) the sign-in as it was.
 */
object SliderComposables {

    /**
     * Asks the birth date and sends it with the sign-in's token and id; the sign-in the server
     * returns goes to onSet. onReceiveResult, when given, hears the date's time stamp (UTC ms).
     */
    fun showBirthDialog(
        activity: AuthActivity,
        slider: DialogFactory,
        authData: OAuth?,
        onReceiveResult: BooleanCallback?,
        skipVisible: Boolean,
        onSet: BooleanCallback,
    ) {
        val auth = authData ?: return
        slider.date("تاریخ تولد خود را وارد کنید", skipVisible, { onSet.invoke(auth) }) { year, month, day ->
            val timestamp = LocalDate.of(year, month, day).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
            onReceiveResult?.invoke(timestamp)
            if (activity.loadingShown) activity.Loading.show()
            ApiClient.getRetrofit().create(ApiService::class.java).submitDate(timestamp, auth.carry, auth.id)
                .enqueue(object : Callback<OAuth> {
                    override fun onFailure(call: Call<OAuth>, t: Throwable) {
                        activity.Loading.K()
                        activity.toast.show(MessageLevel.ERROR, "خطا در اتصال به سرور ..")
                    }

                    override fun onResponse(call: Call<OAuth>, response: Response<OAuth>) {
                        activity.Loading.K()
                        val body = response.body()
                        if (!response.isSuccessful || body == null || !body.status) {
                            activity.toast.show(MessageLevel.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
                            return
                        }
                        onSet.invoke(body)
                    }
                })
        }
    }

    /** Fetches the content types and lets the user pick one; onSet gets the sign-in with it. */
    fun showContentDialog(
        activity: AuthActivity,
        slider: DialogFactory,
        authData: OAuth?,
        skipVisible: Boolean,
        onSet: BooleanCallback,
    ) {
        val auth = authData ?: return
        if (activity.loadingShown) activity.Loading.show()
        ApiClient.getRetrofit().create(ApiService::class.java).changeContentType().enqueue(object : Callback<Ctype> {
            override fun onFailure(call: Call<Ctype>, t: Throwable) {
                activity.Loading.K()
                activity.toast.show(MessageLevel.ERROR, "خطا در اتصال به سرور ..")
            }

            override fun onResponse(call: Call<Ctype>, response: Response<Ctype>) {
                activity.Loading.K()
                if (!response.isSuccessful) {
                    activity.toast.show(MessageLevel.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
                    return
                }
                val items = response.body()?.items.orEmpty()
                if (items.isEmpty()) {
                    activity.toast.show(MessageLevel.ERROR, "هیچ گزینه\u200cای برای نوع محتوا دریافت نشد.")
                    return
                }
                slider.choices("انتخاب نوع محتوای نمایشی", items.map { it.title1 }, skipVisible, { onSet.invoke(auth) }) { which ->
                    onSet.invoke(auth.copy(contentType = items[which].id))
                }
            }
        })
    }

    /** The content-type question as the birth step asks it (after the birth date was set). */
    fun showAuthDialog(activity: AuthActivity, slider: DialogFactory, authData: OAuth?, skipVisible: Boolean, onSet: BooleanCallback) =
        showContentDialog(activity, slider, authData, skipVisible, onSet)
}
