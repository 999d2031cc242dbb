package app.generic

import PModel.Home
import android.view.View
import app.menu.HomeDataHandler
import app.menu.HomeFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Response callbacks of the home feed (R8 name). Kind 9: a page requested from the start or after
 * an error; its sections go in through HomeDataHandler mode 0 and [callback] (a `(Boolean) -> Unit`)
 * hears whether it came. Kind 10: a further page for the paging listener; [callback] (a
 * `(Home) -> Unit`) gets it, and a failed page is asked for again on the next scroll.
 */
class n0_2(private val kind: Int, private val owner: HomeFragment, private val callback: Function1<*, Unit>) : Callback<Home> {

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<Home>, response: Response<Home>) {
        val home = response.body()
        if (kind == 9) {
            if (response.isSuccessful && home != null) HomeDataHandler(owner, 0).invoke(home)
            (callback as (Boolean) -> Unit).invoke(response.isSuccessful && home != null)
        } else if (response.isSuccessful && home != null) {
            (callback as (Home) -> Unit).invoke(home)
        } else {
            onFailure(call, IllegalStateException("HTTP ${response.code()}"))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call<Home>, t: Throwable) {
        if (kind == 9) {
            (callback as (Boolean) -> Unit).invoke(false)
        } else {
            owner.page--
            owner.isLoading = false
            owner.loadingProgress.visibility = View.GONE
        }
    }
}
