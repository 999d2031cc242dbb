package com.priridex.app.UI.Activities

import Da.FilterClickListener
import F8.BaseActivity
import G0.LoadingControl
import app.api.ApiService
import app.api.ApiClient as RetrofitClient
import J8.LoadingObserver
import W1.FaqResponseCallback
import a9.FaqKeyListener
import a9.FaqLayoutTask
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.media3.session.j_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import c9.FaqAdapter
import com.velvovik.adapters.exchange.rendering.sdk.deviceData.managers.a_2
import com.google.android.material.button.MaterialButton
import com.priridex.app.R
import com.priridex.app.oskol
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout

class FaqActivity : BaseActivity(true) {

    lateinit var binding: a_2
    lateinit var adapter: FaqAdapter
    lateinit var loadingControl: LoadingControl

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout is replaced by the setContentView call below once all views are found.
        if (oskol.useAltLayout) {
            setContentView(R.layout.oaeste_activity_faq)
        } else {
            setContentView(R.layout.activity_faq)
        }
        // The views are looked up in a separately inflated activity_faq, which becomes the shown
        // content, so the alternate layout never stays visible after success.
        val view = layoutInflater.inflate(R.layout.activity_faq, null, false)
        // Id of the required view being looked up; reported if it is missing.
        var missingId = 2131427711
        // Each required view is checked in turn; missingId always holds the id being checked, so
        // the exception below names the first one absent.
        val retryButton = j_2.r(2131427711, view) as MaterialButton?
        if (retryButton != null) {
            missingId = 2131428018
            val loadingLayout = j_2.r(2131428018, view) as LinearLayout?
            if (loadingLayout != null) {
                missingId = 2131428029
                val retryLayout = j_2.r(2131428029, view) as LinearLayout?
                if (retryLayout != null) {
                    missingId = 2131428115
                    val faqList = j_2.r(2131428115, view) as RecyclerView?
                    if (faqList != null) {
                        missingId = 2131428203
                        if ((j_2.r(2131428203, view) as LinearLayout?) != null) {
                            missingId = 2131429390
                            if ((j_2.r(2131429390, view) as TextView?) != null) {
                                missingId = 2131429391
                                val titleText = j_2.r(2131429391, view) as TextView?
                                if (titleText != null) {
                                    val root = view as CoordinatorLayout
                                    val faqBinding = a_2()
                                    faqBinding.b = retryButton
                                    faqBinding.c = loadingLayout
                                    faqBinding.d = retryLayout
                                    faqBinding.e = faqList
                                    faqBinding.f = titleText
                                    binding = faqBinding
                                    setContentView(root)
                                    loadingControl = LoadingControl(this)
                                    adapter = FaqAdapter(this, ArrayList())
                                    (binding.e as RecyclerView).apply {
                                        // Cached rows and fixed size avoid rebinding and
                                        // re-measuring while the list scrolls.
                                        setItemViewCacheSize(15)
                                        layoutManager = LinearLayoutManager(this@FaqActivity)
                                        adapter = this@FaqActivity.adapter
                                        setHasFixedSize(true)
                                        setOnKeyListener(FaqKeyListener(0, this, this@FaqActivity))
                                    }
                                    (binding.e as RecyclerView).post(FaqLayoutTask(this, 0))
                                    // Starts the first request only after binding and
                                    // loadingControl exist, since loadFaqs uses both.
                                    loadFaqs()
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Hides the list, retry and loading layouts while the request runs; the response callback
     * decides which to show.
     */
    fun loadFaqs() {
        loadingControl.showLoading()
        (binding.e as RecyclerView).visibility = View.GONE
        (binding.d as LinearLayout).visibility = View.GONE
        (binding.c as LinearLayout).visibility = View.GONE
        RetrofitClient.instance().create(ApiService::class.java)
            .getFaq()
            .enqueue(FaqResponseCallback(this, 7))
    }

    companion object {
        @JvmStatic
        fun showRetryState(activity: FaqActivity) {
            (activity.binding.e as RecyclerView).visibility = View.GONE
            (activity.binding.d as LinearLayout).visibility = View.VISIBLE
            (activity.binding.c as LinearLayout).visibility = View.GONE
            (activity.binding.b as MaterialButton).setOnClickListener(FilterClickListener(activity, 14))
            (activity.binding.b as MaterialButton).requestFocus()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Detaches the loading observer and clears the context and view references so the control
        // holds nothing of the destroyed activity.
        loadingControl.hideLoading()
        val observer = loadingControl.observer as LoadingObserver?
        if (observer != null) {
            val context = loadingControl.context as Context?
            val owner = context as? LifecycleOwner
            owner?.lifecycle?.removeObserver(observer)
        }
        loadingControl.observer = null
        loadingControl.context = null
        loadingControl.loadingView = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back closes the screen directly instead of going through the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
