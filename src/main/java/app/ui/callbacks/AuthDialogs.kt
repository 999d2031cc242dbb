/*
 * Builds and shows a birth-date dialog on an AlertDialogFragment: a DatePicker preset from the
 * time stamp is put into the content column, and the buttons row gets a submit button plus, when
 * asked, a later button. Submitting closes the dialog first and then posts the picked date with
 * Retrofit. Only an HTTP success whose body has status true reaches onSet; a failed connection and
 * a rejected reply each show their own error toast, and the dialog is not reopened.
 */
package app.ui.callbacks

import PModel.OAuth
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import app.api.ApiClient
import app.api.ApiService
import app.files.DateConverter
import app.toast.ToastHelper
import app.tour.AlertDialogFragment
import app.tour.MessageLevel
import app.ui.host.FragmentHost
import functions.BooleanCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The account's birth-date dialog. */
object AuthDialogs {
    /**
     * Shows a date picker at [timestamp] (a DateConverter time stamp) in [host]'s fragment manager.
     * The picked date is sent with [account]'s token and id (ApiService.submitDate); the sign-in the
     * server returns goes to [onSet]. With [skipVisible] a "later" button closes the dialog as it is.
     */
    @JvmStatic
    fun showBirthDatePicker(
        context: Context,
        host: FragmentHost,
        account: OAuth?,
        timestamp: Long,
        skipVisible: Boolean,
        onSet: BooleanCallback,
    ) {
        val toast = ToastHelper(context, 1)
        val day = DateConverter.toDate(timestamp)
        val picker = DatePicker(context).apply {
            id = View.generateViewId()
            // DatePicker months run 0..11, so a date in March is set with month 2; the submit
            // button adds the 1 back.
            updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        }
        val dialog = AlertDialogFragment()
        // The picker goes in before the content column's last child, so that child stays at the
        // bottom.
        AlertDialogFragment.populateArguments(
            dialog,
            title = "تاریخ تولد خود را وارد کنید",
            contentInitializer = { root: View ->
                val column = root as LinearLayout
                column.addView(picker, column.childCount - 1)
            },
            buttonsInitializer = { view: View ->
                val row = view as LinearLayout
                row.addView(Button(context).apply {
                    text = "ثبت"
                    setOnClickListener {
                        dialog.dismiss()
                        // The dialog is already gone here, so a null account just closes it with
                        // nothing sent.
                        val auth = account ?: return@setOnClickListener
                        val picked = DateConverter.toTimestamp(picker.year, picker.month + 1, picker.dayOfMonth)
                        ApiClient.getRetrofit().create(ApiService::class.java)
                            .submitDate(picked, auth.carry, auth.id)
                            .enqueue(object : Callback<OAuth> {
                                override fun onFailure(call: Call<OAuth>, t: Throwable) {
                                    toast.show(MessageLevel.ERROR, "خطا در اتصال به سرور ..")
                                }

                                override fun onResponse(call: Call<OAuth>, response: Response<OAuth>) {
                                    val body = response.body()
                                    // A reply counts as accepted only when it is an HTTP success,
                                    // has a body and has status true; any other case shows the
                                    // processing error and skips onSet.
                                    if (!response.isSuccessful || body == null || !body.status) {
                                        toast.show(MessageLevel.ERROR, "سرور موفق به پردازش اطلاعات نشد ..")
                                        return
                                    }
                                    onSet.invoke(body)
                                }
                            })
                    }
                })
                if (skipVisible) {
                    row.addView(Button(context).apply {
                        text = "بعداً"
                        setOnClickListener { dialog.dismiss() }
                    })
                }
            },
        )
        dialog.showSafely(host.fragmentManager, "BirthDate")
    }
}
