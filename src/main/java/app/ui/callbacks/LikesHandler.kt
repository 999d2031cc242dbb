/*
 * For kind 7, casts its argument to the grid fragment, enqueues the rows request for that
 * fragment's current page and reports true. The answer reaches the fragment's onPage or
 * onPageFailed through runOnUiThread. Any other kind sends nothing and returns false.
 */
package app.ui.callbacks

import PModel.GetMore
import app.api.ApiClient
import app.api.ApiService
import app.menu.PagedTitleGridFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * API functions that fill a PagedTitleGridFragment page by page, registered in HandlerRegistry;
 * [kind] 7 is the signed-in user's liked titles (rows of type 0). The result tells whether a
 * request went out.
 */
class LikesHandler(private val kind: Int) : (Any?) -> Boolean? {
    override fun invoke(p1: Any?): Boolean? {
        when (kind) {
            7 -> {
                val list = p1 as PagedTitleGridFragment
                // Captured now so the callbacks need not reach the fragment for it later;
                // requireActivity throws if the fragment is detached.
                val activity = list.requireActivity()
                ApiClient.getClient().create(ApiService::class.java)
                    .getRows(list.page, 0)
                    .enqueue(object : Callback<GetMore> {
                        override fun onResponse(call: Call<GetMore>, response: Response<GetMore>) {
                            val body = response.body()
                            activity.runOnUiThread {
                                // A success status with a null body is treated like a failure.
                                if (response.isSuccessful && body != null) list.onPage(body) else list.onPageFailed()
                            }
                        }

                        override fun onFailure(call: Call<GetMore>, t: Throwable) {
                            activity.runOnUiThread { list.onPageFailed() }
                        }
                    })
                return true
            }
        }
        return false
    }
}
