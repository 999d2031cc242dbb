/*
 * Shows a paged list of rows from ApiService.getRows in a RecyclerView and requests the next page
 * as the user scrolls. With no authInfo, loadContent shows a sign-in prompt; otherwise it skips
 * while a request is in flight or after the last page, and asks loadPage for the current page. Its
 * callback appends rows, advances page and sets isLastPage when nextPageToken is null. setLoading
 * keeps isLoading and the loading dialog in step.
 */
package app.menu

import android.app.Activity
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.compose.foundation.lazy.layout.v1_2
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.api.ApiService
import app.core.AppState
import app.download.LoadingDialog
import app.files.ScrollPaginationListener
import functions.BooleanCallback
import app.generic.TaggedDispatcher
import ie.LoadingControl
import app.ui.adapters.ItemAdapter
import com.priridex.app.Classess.BaseActivity
import com.priridex.app.R
import com.priridex.app.ui.Activities.AuthActivity

class PagedListFragment : Fragment() {
    lateinit var rootView: View
    lateinit var loadingDialog: LoadingDialog
    private var items = ArrayList<Any>()
    private lateinit var adapter: ItemAdapter
    private lateinit var recyclerView: RecyclerView
    private var isLoading = false
    /**
     * Set once a response carries no nextPageToken; after that, loadContent does nothing.
     */
    var isLastPage = false
    /**
     * The next page to request, starting at 1; it advances only when a response brings at least
     * one row.
     */
    var page = 1
    var loadErrorTryButton: Button? = null
    var loadErrorLayout: LinearLayout? = null
    lateinit var loadingControl: LoadingControl

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreate(savedInstanceState)
        val activity = requireActivity() as BaseActivity
        // drop whatever the host activity still has queued
        val navigationState: v1_2 = activity.navigationState
        (navigationState.b as ArrayList<*>).clear()
        navigationState.d = null
        (navigationState.c as Handler).removeCallbacksAndMessages(null)
        rootView = inflater.inflate(R.layout.activity_more_row, container, false)
        loadingControl = LoadingControl(this)
        loadingControl.show()
        this.recyclerView = rootView.findViewById(R.id.recycler_view)
        loadErrorLayout = rootView.findViewById(R.id.load_error)
        loadErrorTryButton = rootView.findViewById(R.id.load_error_try)
        recyclerView.setHasFixedSize(true)
        recyclerView.setItemViewCacheSize(8)
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(getContext())
        linearLayoutManager.setInitialPrefetchItemCount(8)
        linearLayoutManager.setInitialPrefetchItemCount(8)
        linearLayoutManager.setItemPrefetchEnabled(true)
        recyclerView.setLayoutManager(linearLayoutManager)
        // The scroll listener is given loadContent as its callback; the isLoading and isLastPage
        // checks there keep repeated scroll events from sending duplicate requests.
        recyclerView.addOnScrollListener(
            ScrollPaginationListener(
                linearLayoutManager
            ) { loadContent() })
        // loadingDialog and adapter must exist before the first loadContent below, since
        // setLoading and the response callback use them.
        this.loadingDialog = LoadingDialog(requireContext(), 16)
        adapter = ItemAdapter(requireContext(), items)
        recyclerView.adapter = adapter
        loadContent()
        loadErrorTryButton?.setOnClickListener(View.OnClickListener { v: View? -> loadContent() })
        return rootView
    }

    fun loadContent() {
        if (AppState.authInfo == null) {
            // With no authInfo, the loading indicator is hidden and the sign-in prompt is shown
            // instead of requesting a page.
            loadingControl.hide()
            rootView.findViewById<LinearLayout>(R.id.needauth)
                .setVisibility(View.VISIBLE)
            rootView.findViewById<Button>(R.id.btn_auth)
                .setOnClickListener(View.OnClickListener { v: View? ->
                    val authIntent =
                        Intent(getContext(), AuthActivity::class.java)
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && getContext() is Activity) authIntent.setFlags(
                        FLAG_ACTIVITY_NEW_TASK
                    )
                    startActivity(authIntent)
                    loadContent()
                })
            return
        }
        // Example: page 1 returns 10 rows with a token, so items holds 10 and page becomes 2; page
        // 2 then returns no rows and a null token, so isLastPage is set, page stays 2 and later
        // calls return here.
        if (isLoading || isLastPage) {
            return
        }
        setLoading(true)
        // The callback calls setLoading(false), so loadingDialog is dismissed there.
        loadPage(page, object : BooleanCallback {
            override fun invoke(data: Any?): Any? {
                val result = data as MoreBundlesResult
                setLoading(false)
                if (result.nextPageToken == null) {
                    isLastPage = true
                }
                var bundles = result.data
                if (result.data != null && result.data.isNotEmpty()) {
                    // When page is 0, the first element of the response is dropped before
                    // appending.
                    if (page == 0) {
                        bundles = bundles.subList(1, bundles.size)
                    }
                    items.addAll(bundles)
                    adapter.notifyDataSetChanged()
                    adapter.notifyItemChanged(items.size - 1)
                    page += 1
                }
                // The error layout is hidden and the list shown on every delivered response,
                // including an empty one.
                loadErrorLayout!!.setVisibility(View.GONE)
                recyclerView.setVisibility(View.VISIBLE)
                loadingControl.setLoadingVisibility(View.GONE, 1, R.string.EmptyLibrary)
                return null
            }
        })
    }

    fun loadPage(page: Int, listener: BooleanCallback) {
        // When reached from loadContent this is a no-op because of the guard in setLoading, so the
        // dialog is not shown twice.
        setLoading(true)
        val service: ApiService = ApiClient.getClient().create(ApiService::class.java)
        val tag = TaggedDispatcher(
            10,
            this,
            listener
        )
        service.getRows(page, 0).enqueue(tag)
    }

    fun setLoading(loading: Boolean) {
        // Returns early when the state is unchanged, so repeated calls neither show nor dismiss
        // the dialog again.
        if (isLoading == loading) {
            return  // هیچ تغییر حالتی وجود ندارد
        }
        isLoading = loading
        if (loading) {
            loadingDialog.show() // نمایش دیالوگ
        } else {
            loadingDialog.dismiss() // مخفی کردن دیالوگ
        }
    }
}
