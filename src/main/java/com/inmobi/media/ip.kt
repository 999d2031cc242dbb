/*
 * Dispatches one callback by kind to four unrelated jobs. first and second are fixed at
 * construction, and p1 is the value the caller passes at call time. Each arm casts all three to
 * the types its caller supplies, so a mismatch throws ClassCastException. Every call returns Unit,
 * and a kind with no arm does nothing.
 */
package com.inmobi.media

import PModel.OAuth
import android.view.View
import android.widget.LinearLayout
import app.menu.SearchFragment
import app.tour.AlertDialogFragment
import com.priridex.app.R
import com.priridex.app.ui.Activities.AuthActivity
import functions.Action0
import functions.BooleanCallback

/**
 * R8-merged app callbacks parked under an ad SDK's package name; [kind] selects the arm:
 * 13 fills a search dialog ([first] the dialog, [second] the query) with a search page that
 * searches for the query; 15 binds HomeActivityTV's tab bar ([second] its menu actions, in tab
 * order); 10 and 11 take the sign-in AuthActivity's ([first]) questions hand on: 10 after the
 * content type ([second] the next step, given the sign-in), 11 after the birth date ([second] the
 * content-type step, which runs while the type is still missing; otherwise the sign-in goes on).
 */
class ip(private val kind: Int, private val first: Any, private val second: Any) : BooleanCallback {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            10 -> {
                val activity = first as AuthActivity
                // oAuth is stored before the next step runs, so that step already finds the new
                // sign-in on the activity.
                activity.oAuth = p1 as OAuth
                (second as (Any?) -> Unit).invoke(p1)
            }
            11 -> {
                val activity = first as AuthActivity
                activity.oAuth = p1 as OAuth
                // Reads the value just stored. For example, an OAuth with contentType 0 runs
                // second, while any other value, say 2, calls onAuthenticated at once.
                if (activity.oAuth!!.contentType == 0) (second as () -> Unit).invoke() else activity.onAuthenticated()
            }
            13 -> {
                val dialog = first as AlertDialogFragment
                val query = second as String
                val view = p1 as View
                view.findViewById<LinearLayout>(R.id.Back)?.visibility = View.GONE
                val fragment = SearchFragment()
                // The query goes into the search box once the page has made its views; typing it
                // there runs the search.
                fragment.viewLifecycleOwnerLiveData.observe(dialog) { owner ->
                    if (owner != null) fragment.editText.setText(query)
                }
                // replace drops whatever fragment_container held, so each call shows a fresh
                // search page. commit runs later rather than at once, which is why the query waits
                // for the view-lifecycle observer above.
                dialog.childFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit()
            }
            15 -> {
                val actions = second as Array<*>
                val tabs = p1 as LinearLayout
                // The tab at index i runs action i; tabs past the last action stay unbound.
                for (i in 0 until minOf(tabs.childCount, actions.size)) {
                    val action = actions[i] as Action0
                    // action is a new val on each pass, so every tab's listener keeps its own
                    // action rather than the last one.
                    tabs.getChildAt(i).setOnClickListener { action.invoke() }
                }
            }
        }
        return Unit
    }
}
