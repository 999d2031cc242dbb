/*
 * FAQ screen. onCreate checks the required views of a hand-inflated layout, builds the binding,
 * configures the list and calls loadFaqs. loadFaqs shows the loading control, hides the content
 * layouts and enqueues the FAQ request with FaqResponseCallback. The static showRetryState shows
 * the retry layout and wires its button. onDestroy detaches and clears the loading control, and
 * the back key finishes the activity.
 */
package com.priridex.app.ui.Activities

import app.ui.callbacks.FilterClickListener
import com.priridex.app.Classess.BaseActivity
import ie.LoadingControl
import app.api.ApiService
import app.api.ApiClient as RetrofitClient
import app.ui.callbacks.FaqResponseCallback
import app.ui.callbacks.FaqKeyListener
import app.ui.callbacks.FocusFirstChildRunnable as FaqLayoutTask
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.FaqAdapter
import app.databinding.ActivityFaqBinding
import com.google.android.material.button.MaterialButton
import com.priridex.app.R
import com.priridex.app.oskol
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout

class FaqActivity : BaseActivity(true) {

    /**
     * All three are set in onCreate only after every required view is found; loadFaqs,
     * showRetryState and onDestroy depend on that.
     */
    lateinit var binding: ActivityFaqBinding
    lateinit var adapter: FaqAdapter
    lateinit var loadingControl: LoadingControl

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Once the lookups succeed, this content view is replaced by setContentView(root) further
        // down.
        if (oskol.useAltLayout) {
            setContentView(R.layout.oaeste_activity_faq)
        } else {
            setContentView(R.layout.activity_faq)
        }
        // The lookups run on a separate inflation of activity_faq, whichever layout was chosen
        // above.
        val view = layoutInflater.inflate(R.layout.activity_faq, null, false)
        // Id of the required view being looked up; reported if it is missing.
        var missingId = 2131427711
        val retryButton = view.findViewById<MaterialButton>(2131427711)
        // missingId is updated before each lookup, so the exception names the first view that is
        // absent. The fifth and sixth views are only checked for presence and are not kept.
        if (retryButton != null) {
            missingId = 2131428018
            val loadingLayout = view.findViewById<LinearLayout>(2131428018)
            if (loadingLayout != null) {
                missingId = 2131428029
                val retryLayout = view.findViewById<LinearLayout>(2131428029)
                if (retryLayout != null) {
                    missingId = 2131428115
                    val faqList = view.findViewById<RecyclerView>(2131428115)
                    if (faqList != null) {
                        missingId = 2131428203
                        if ((view.findViewById<LinearLayout>(2131428203)) != null) {
                            missingId = 2131429390
                            if ((view.findViewById<TextView>(2131429390)) != null) {
                                missingId = 2131429391
                                val titleText = view.findViewById<TextView>(2131429391)
                                if (titleText != null) {
                                    val root = view as CoordinatorLayout
                                    val faqBinding = ActivityFaqBinding(retryButton, loadingLayout, retryLayout, faqList, titleText)
                                    binding = faqBinding
                                    setContentView(root)
                                    loadingControl = LoadingControl(this)
                                    adapter = FaqAdapter(this, ArrayList())
                                    binding.recyclerView.apply {
                                        // Caches up to 15 off-screen item views. setHasFixedSize
                                        // tells the RecyclerView that adapter changes do not alter
                                        // its own size.
                                        setItemViewCacheSize(15)
                                        layoutManager = LinearLayoutManager(this@FaqActivity)
                                        adapter = this@FaqActivity.adapter
                                        setHasFixedSize(true)
                                        setOnKeyListener(FaqKeyListener(0, this, this@FaqActivity))
                                    }
                                    // Posted to the view's message queue, so it runs after
                                    // onCreate returns rather than during it.
                                    binding.recyclerView.post(FaqLayoutTask(this, 0))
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

    fun loadFaqs() {
        loadingControl.showLoading()
        binding.recyclerView.visibility = View.GONE
        binding.retryLayout.visibility = View.GONE
        binding.loadingLayout.visibility = View.GONE
        RetrofitClient.instance().create(ApiService::class.java)
            .getFaq()
            .enqueue(FaqResponseCallback(this, 7))
    }

    companion object {
        @JvmStatic
        fun showRetryState(activity: FaqActivity) {
            activity.binding.recyclerView.visibility = View.GONE
            activity.binding.retryLayout.visibility = View.VISIBLE
            activity.binding.loadingLayout.visibility = View.GONE
            activity.binding.retryButton.setOnClickListener(FilterClickListener(activity, 14))
            activity.binding.retryButton.requestFocus()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        loadingControl.hideLoading()
        // The observer is removed only when the stored context is a LifecycleOwner. Afterwards the
        // observer, context and view are all cleared, so the control keeps no reference to this
        // activity.
        val observer = loadingControl.observer
        if (observer != null) {
            val context = loadingControl.context
            val owner = context as? LifecycleOwner
            owner?.lifecycle?.removeObserver(observer)
        }
        loadingControl.observer = null
        loadingControl.context = null
        loadingControl.loadingView = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back finishes the activity directly and consumes the event; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
