package app.generic

import PModel.GetMore
import android.view.View
import app.menu.MoreBundlesResult
import app.menu.PagedListFragment
import functions.BooleanCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback of a page request. Kind 10 is PagedListFragment's library rows: a page the server gives
 * goes to [listener] as MoreBundlesResult (a next-page token while the server has more); a failed
 * request shows the page's retry panel.
 */
class TaggedDispatcher(
    private val kind: Int,
    private val fragment: PagedListFragment,
    private val listener: BooleanCallback,
) : Callback<GetMore> {
    override fun onResponse(call: Call<GetMore>, response: Response<GetMore>) {
        val body = response.body()
        if (!response.isSuccessful || body == null) return showRetry()
        listener.invoke(MoreBundlesResult(body.items, if (body.hasmove) (fragment.page + 1).toString() else null))
    }

    override fun onFailure(call: Call<GetMore>, t: Throwable) = showRetry()

    private fun showRetry() {
        fragment.setLoading(false)
        fragment.loadingControl.hide()
        fragment.loadErrorLayout?.visibility = View.VISIBLE
    }
}
