/*
 * Retrofit callback for the title page's like toggle. Both outcomes first hide the loading
 * indicator. A good answer then updates the stored Like and the heart button, and anything else
 * shows the connection error toast.
 */
package app.ui.callbacks

import PModel.DynamicMessage
import app.tour.MessageLevel
import com.priridex.app.Classess.Database.Like
import com.priridex.app.R
import com.priridex.app.ui.Activities.ItemActivity
import io.objectbox.Box
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * R8 name of app request callbacks. 18 is the title page's like toggle (ActionClickListener 9,
 * ApiService.setFavorite): the server answers whether the title is now liked (values[0] 1 or 0);
 * the Like box follows it (the like kept with [time], the request's time stamp) and so does the
 * heart button's tag ("1" liked). Failures are reported.
 */
class ImeViews(
    private val activity: ItemActivity,
    private val kind: Int,
    private val box: Box<*>,
    private val time: Ref.LongRef,
) : Callback<DynamicMessage> {
    override fun onFailure(call: Call<DynamicMessage>, t: Throwable) {
        activity.loadingControl.hide()
        activity.toast.show(MessageLevel.ERROR, activity.getString(R.string.ConnectionError))
    }

    override fun onResponse(call: Call<DynamicMessage>, response: Response<DynamicMessage>) {
        activity.loadingControl.hide()
        val body = response.body()
        val titleId = activity.currentTitle?.id
        // An HTTP error, an empty body, a false Status or no current title all count as failure;
        // without a title id nothing can be stored.
        if (!response.isSuccessful || body == null || !body.Status || titleId == null) {
            activity.toast.show(MessageLevel.ERROR, activity.getString(R.string.ConnectionError))
            return
        }
        @Suppress("UNCHECKED_CAST")
        val likes = box as Box<Like>
        // Only a first value of exactly 1 means liked; an empty list or any other value counts as
        // unliked and removes the row.
        val liked = body.values.firstOrNull() == 1
        if (liked) likes.put(Like(titleId, 0L, time.element)) else likes.remove(titleId)
        activity.btn_Heart.tag = if (liked) "1" else "0"
        activity.btn_Heart.isSelected = liked
    }
}
