package app.ui.callbacks

import PModel.Faq
import android.view.View
import app.ui.adapters.FaqAdapter
import com.priridex.app.ui.Activities.FaqActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The FAQ request's answer (kind 7, FaqActivity.loadFaqs): the questions fill a new list and its
 * first row takes the focus; a failed request or an unreadable answer shows the retry panel.
 */
class FaqResponseCallback(private val activity: FaqActivity, private val kind: Int) : Callback<Faq> {
    override fun onFailure(call: Call<Faq>, t: Throwable) {
        activity.loadingControl.hide()
        FaqActivity.showRetryState(activity)
    }

    override fun onResponse(call: Call<Faq>, response: Response<Faq>) {
        activity.loadingControl.hide()
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            FaqActivity.showRetryState(activity)
            return
        }
        activity.adapter = FaqAdapter(activity, ArrayList(body.items))
        val list = activity.binding.recyclerView
        list.adapter = activity.adapter
        list.visibility = View.VISIBLE
        list.post(FocusFirstChildRunnable(activity, 1))
    }
}
