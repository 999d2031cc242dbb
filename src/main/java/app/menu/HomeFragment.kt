/*
 * Shows a paged home list. On view creation it empties the activity's shared registry, inflates
 * the layout and takes a NavigationController from an activity-scoped view model. It then sets up
 * the RecyclerView and registers a LifecycleHandler whose first lambda shows the list and loads
 * the current page, and whose second shows the error panel. Start, refresh and retry switch the
 * progress bar, list and error layout between them, and each request goes through
 * ApiService.getPage, enqueued with n0_2, which gets this fragment and the callback.
 */
package app.menu

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.priridex.app.Classess.BaseActivity
import com.priridex.app.R

import app.ui.callbacks.HomeViewModel as NavigationViewModel

import app.generic.n0_2

import unnamed.RecyclerAdapter
import app.files.CallbackEntry as LifecycleHandler
import recycler.ScrollHandler
import app.api.ApiClient
import app.api.ApiService
import ie.NavigationController
import PModel.Home

import java.util.ArrayList

class HomeFragment : Fragment() {
    lateinit var Navigation: NavigationController
    var page = 1
    /**
     * Set true when loadMoreItems or refresh starts a request.
     */
    var isLoading = false
    /**
     * This is the same list object the adapter displays, so clearing it must be followed by an
     * adapter notify call, as refresh does.
     */
    val items = ArrayList<Any>()
    lateinit var adapter: RecyclerAdapter
    lateinit var rootView: View
    lateinit var recyclerView: RecyclerView
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var loadError: LinearLayout
    lateinit var loadErrorTry: Button
    lateinit var loadingProgress: ProgressBar
    var scrollPosition = 0
    var scrollOffset = 0
    lateinit var recyclerViewResourceUnit: LifecycleHandler

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreate(savedInstanceState)
        // Reset the activity's shared registry before this screen registers its own unit
        (requireActivity() as BaseActivity).resourceRegistry.let {
            (it.b as ArrayList<*>).clear()
            // Passing null to removeCallbacksAndMessages on the next line drops every pending
            // callback and message on that Handler, not only those from this fragment.
            it.d = null
            (it.c as Handler).removeCallbacksAndMessages(null)
        }
        rootView = inflater.inflate(R.layout.fragment_home, container, false)
        val viewModelProvider = ViewModelProvider(requireActivity())
        val loadingControlViewModel = viewModelProvider[NavigationViewModel::class.java]
        // The fallback NavigationController(0) is not stored back into the view model, so only
        // this fragment uses it.
        Navigation = loadingControlViewModel.navigation ?: NavigationController(0)
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh)
        loadError = rootView.findViewById(R.id.load_error)
        loadErrorTry = rootView.findViewById(R.id.load_error_try)
        recyclerView = rootView.findViewById(R.id.recycler_view)
        loadingProgress = rootView.findViewById(R.id.Loading)
        val registry = (requireActivity() as BaseActivity).resourceRegistry
        // The adapter gets a new RecycledViewPool of its own and the same registry that was just
        // cleared.
        adapter = RecyclerAdapter(items, RecyclerView.RecycledViewPool(), registry)

        recyclerView.apply {
            // Fixed size lets the RecyclerView skip re-measuring itself when adapter contents
            // change.
            setHasFixedSize(true)
            adapter = this@HomeFragment.adapter
            // Keeps up to 3 off-screen item views that can be reused without rebinding.
            setItemViewCacheSize(3)
            val manager = LinearLayoutManager(this@HomeFragment.context)
            manager.initialPrefetchItemCount = 2
            manager.isItemPrefetchEnabled = true
            layoutManager = manager
        }

        // Attached to this recyclerView here and detached from the same one in onDestroyView, so
        // the link lasts only as long as the view.
        Navigation.attach(recyclerView)
        // Both lambdas set all three views' visibility; the first also requests the current page
        // with LoadCallback code 0.
        recyclerViewResourceUnit = LifecycleHandler({
                loadingProgress.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                loadError.visibility = View.GONE
                loadMoreItems(page, LoadCallback(this, 0))
            },
            {
                recyclerView.visibility = View.GONE
                loadingProgress.visibility = View.GONE
                loadError.visibility = View.VISIBLE
            },
            null, null
        )
        (requireActivity() as BaseActivity).resourceRegistry.b(recyclerViewResourceUnit)

        swipeRefresh.setOnRefreshListener { 
            refresh() 
        }
        // Retry requests the current page number rather than resetting it to 1, and leaves the
        // list's visibility as it is.
        loadErrorTry.setOnClickListener { 
            loadError.visibility = View.GONE
            loadingProgress.visibility = View.VISIBLE
            loadMoreItems(page, LoadCallback(this, 0))
        }
        setScrollListeners()
        startLoading()
        return rootView
    }

    fun setScrollListeners() {
        // Clearing first means that calling this again does not add the listeners twice.
        recyclerView.clearOnScrollListeners()
        val context = requireContext()
        val onHide = {
            Navigation.hide()
        }
        val onShow = {
            Navigation.show()
        }
        // ScrollHandler gets the hide and show lambdas, so scrolling the list drives navigation
        // visibility.
        val fabExtendedBehavior = ScrollHandler(context, onHide, onShow)
        recyclerView.addOnScrollListener(fabExtendedBehavior)
        recyclerView.addOnScrollListener(PagingScrollListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Navigation.detach(recyclerView)
    }

    companion object {

        /**
         * JvmStatic lets Java call HomeFragment.showLoadError directly, without going through
         * Companion.
         */
        @JvmStatic
        fun showLoadError(fragment: HomeFragment) {
            fragment.loadError.visibility = View.VISIBLE
            fragment.recyclerView.visibility = View.GONE
            fragment.loadingProgress.visibility = View.GONE
        }
    }

    fun loadMoreItems(page: Int, callback: (Boolean) -> Unit) {
        // isLoading is set before the request is enqueued, so it is already true when the method
        // returns.
        isLoading = true
        ((ApiClient.getClient().create(ApiService::class.java)) as ApiService)
            .getPage(page)
            .enqueue(n0_2(9, this, callback))
    }

    /** Requests a further page; [onHome] gets its sections (PagingScrollListener's HomeDataHandler). */
    fun loadPage(page: Int, onHome: (Home) -> Unit) {
        // Unlike loadMoreItems, this leaves isLoading unchanged and hands n0_2 code 10 instead of
        // 9.
        ApiClient.getClient().create(ApiService::class.java)
            .getPage(page)
            .enqueue(n0_2(10, this, onHome))
    }

    fun startLoading() {
        // Hides the error panel and the list so that only the spinner shows while the page loads.
        loadError.visibility = View.GONE
        recyclerView.visibility = View.GONE
        loadingProgress.visibility = View.VISIBLE
        loadMoreItems(page, LoadCallback(this, 0))
    }

    fun refresh() {
        // Clearing and notifying happen only when the list holds items, so refreshing an empty
        // list sends no adapter update.
        if (items.isNotEmpty()) {
            items.clear()
            adapter.notifyDataSetChanged()
            loadingProgress.visibility = View.GONE
        }
        // Resets paging to page 1, which startLoading then requests.
        page = 1
        isLoading = true
        loadingProgress.visibility = View.VISIBLE
        startLoading()
    }
}
