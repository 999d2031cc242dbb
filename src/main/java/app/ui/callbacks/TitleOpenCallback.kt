/*
 * Handles the answer to fetching one title: a usable body opens ItemActivity with the title as a
 * Parcelable extra, and every other outcome shows a connection error toast.
 */
package app.ui.callbacks

import PModel.GenericTitle
import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import app.toast.ToastHelper
import app.tour.MessageLevel
import com.priridex.app.R
import com.priridex.app.ui.Activities.ItemActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** A title's card fetched by id (kind 1): opens its title page, or says the request failed. */
class TitleOpenCallback(
    val activity: Activity,
    val kind: Int,
) : Callback<GenericTitle> {
    override fun onResponse(call: Call<GenericTitle>, response: Response<GenericTitle>) {
        val title = response.body()
        // Once the activity is finishing, a late answer neither starts a page nor shows a toast.
        if (activity.isFinishing) return
        // A non-2xx status or an empty body goes through onFailure, so both paths share one toast;
        // the exception only fills the parameter and is never thrown.
        if (!response.isSuccessful || title == null) return onFailure(call, IllegalStateException())
        activity.startActivity(Intent(activity, ItemActivity::class.java).putExtra("GenericTitle", title as Parcelable))
    }

    override fun onFailure(call: Call<GenericTitle>, t: Throwable) {
        if (activity.isFinishing) return
        ToastHelper(activity, 1).show(MessageLevel.ERROR, activity.getString(R.string.ConnectionError))
    }
}
