/*
 * Retrofit callback for one more-titles page. After a guard against a closing activity it clears
 * loading, then on success records paging state on the activity before passing the page on. A
 * failed call or a bad answer shows the load error.
 */
package app.ui.callbacks

import PModel.GetMore
import com.priridex.app.ui.Activities.MoreTitleActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One page of the more-titles list (kind 26): the loading state ends, `hasmove` says whether
 * another page follows, and the page goes to [onPage]; a failed or empty answer shows the error
 * panel with its retry button. Nothing happens once the page is finishing.
 */
class PageResponseCallback(
    val kind: Int,
    val activity: MoreTitleActivity,
    val onPage: (GetMore) -> Unit,
) : Callback<GetMore> {
    override fun onResponse(call: Call<GetMore>, response: Response<GetMore>) {
        // Checked first so a late answer never touches the views of a finishing or destroyed
        // activity.
        if (activity.isFinishing || activity.isDestroyed) return
        val body = response.body()
        activity.setLoading(false)
        if (!response.isSuccessful || body == null) {
            activity.showLoadError()
            return
        }
        // Set before onPage runs, so its handler already sees the new flag and counters.
        activity.hasMorePages = body.hasmove
        activity.lastLoadedPage = activity.page
        activity.pageSize = body.items.size
        onPage(body)
    }

    override fun onFailure(call: Call<GetMore>, t: Throwable) {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.setLoading(false)
        activity.showLoadError()
    }
}
