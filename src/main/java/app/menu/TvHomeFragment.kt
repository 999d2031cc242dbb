/*
 * Each reload bumps generation, clears the rows and sends one request per row at once. Rows are
 * added in request order before any answer comes, so the screen order is fixed up front. Answers
 * arrive in any order through onRowLoaded, which fills or removes its row. pending counts answers
 * still owed to the current reload and failed counts those that errored. When pending reaches zero
 * the host's loader is hidden, and the error panel appears if no row is left and something failed.
 */
package app.menu

import PModel.GetMore
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.api.ApiService
import app.core.AppState
import app.ui.callbacks.HomeViewModel
import com.priridex.app.R
import com.priridex.app.ui.Activities.HomeActivityTV
import ie.NavigationController
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The TV home, in HomeActivityTV's main container: a tab bar, search and menu buttons, and rows
 * of titles from the server: the signed-in user's watched titles first, then one row per list of
 * the start-up config (PreLoad.Lists). A row whose list comes back empty is left out; when every
 * request fails an error panel offers to try again.
 */
class TvHomeFragment : Fragment() {
    lateinit var Navigation: NavigationController
    lateinit var recyclerView: RecyclerView
    lateinit var loadError: LinearLayout
    lateinit var loadErrorTry: Button
    val rows = ArrayList<TvRow>()
    lateinit var adapter: TvRowsAdapter

    /** Counts reloads, so that answers to an earlier one are dropped. */
    private var generation = 0
    private var pending = 0
    private var failed = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_home_tv, container, false)
        val host = requireActivity() as HomeActivityTV
        recyclerView = root.findViewById(R.id.recycler_view)
        loadError = root.findViewById(R.id.load_error)
        loadErrorTry = root.findViewById(R.id.load_error_try)
        // The activity binds the tab bar to its menu actions and the two top buttons.
        host.tabsHandler.invoke(root.findViewById<LinearLayout>(R.id.tv_tabs))
        host.dismissHandler.invoke(root.findViewById<ImageView>(R.id.tv_search))
        host.backHandler.invoke(root.findViewById<View>(R.id.tv_menu))

        adapter = TvRowsAdapter(rows, host)
        recyclerView.layoutManager = LinearLayoutManager(host)
        recyclerView.adapter = adapter
        // The activity-scoped ViewModel may already hold a controller; otherwise a new one is
        // made.
        Navigation = ViewModelProvider(host)[HomeViewModel::class.java].navigation ?: NavigationController(0)
        Navigation.attach(recyclerView)
        loadErrorTry.setOnClickListener { reload() }
        reload()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with attach in onCreateView, since each new view brings a new RecyclerView.
        Navigation.detach(recyclerView)
    }

    /** Fetches every row again. */
    fun reload() {
        // Returns when the fragment has no activity.
        val host = activity as HomeActivityTV? ?: return
        // Captured per reload and carried by the callbacks, so onRowLoaded can drop answers from a
        // superseded reload.
        val current = ++generation
        rows.clear()
        adapter.notifyDataSetChanged()
        loadError.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE

        val api = ApiClient.getClient().create(ApiService::class.java)
        val requests = ArrayList<Pair<TvRow, Call<GetMore>>>()
        // The watched row is requested only for a signed-in user and always comes first.
        if (AppState.authInfo != null) {
            requests.add(TvRow(getString(R.string.tv_watched), true) to api.getRows(0, 1))
        }
        AppState.preLoad?.Lists?.forEach { list ->
            requests.add(TvRow(list.title1, false) to api.fetchPage(list.title2, 0))
        }
        pending = requests.size
        failed = 0
        // With no requests the loader never shows and the list simply stays empty.
        if (pending > 0) host.loadingControl.show()
        for ((row, call) in requests) {
            rows.add(row)
            call.enqueue(object : Callback<GetMore> {
                override fun onResponse(call: Call<GetMore>, response: Response<GetMore>) {
                    val body = response.body()
                    // A non-2xx answer passes null, the same as a transport failure, so it counts
                    // in failed.
                    host.runOnUiThread { onRowLoaded(current, row, if (response.isSuccessful) body else null) }
                }

                override fun onFailure(call: Call<GetMore>, t: Throwable) {
                    host.runOnUiThread { onRowLoaded(current, row, null) }
                }
            })
        }
        adapter.notifyDataSetChanged()
    }

    /** [page] is null when the row's request failed. */
    private fun onRowLoaded(current: Int, row: TvRow, page: GetMore?) {
        if (current != generation || view == null) return
        // TvRow has no equals, so indexOf finds this exact object even when two rows share a
        // title.
        val index = rows.indexOf(row)
        // An empty page removes its row without counting as a failure. With three rows, two
        // failing and one empty, failed is 2 and no rows remain, so the panel shows; three empty
        // rows leave a blank screen instead.
        if (page == null || page.items.isEmpty()) {
            if (page == null) failed++
            rows.removeAt(index)
            adapter.notifyItemRemoved(index)
        } else {
            row.items.addAll(page.items)
            adapter.notifyItemChanged(index)
        }
        if (--pending == 0) {
            (activity as HomeActivityTV).loadingControl.hide()
            if (failed > 0 && rows.isEmpty()) {
                recyclerView.visibility = View.GONE
                loadError.visibility = View.VISIBLE
                // Focus goes to the retry button so the remote can press it straight away.
                loadErrorTry.requestFocus()
            }
        }
    }
}
