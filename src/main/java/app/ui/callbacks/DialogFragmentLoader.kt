/*
 * Takes an inflated dialog view and, according to fragmentType, places one fragment into its
 * fragment_container through the child fragment manager of the given AlertDialogFragment, so the
 * fragment's lifecycle follows that dialog fragment. Most branches also hide the Back layout.
 * Branch 3 instead picks between two fragments by checking AppState.authInfo, and registers a
 * "likes" handler before building the grid that names that handler id. Several values share a
 * layout: 0 and 6 show SearchFragment, 1 and 7 show MenuFragment, 4 and 5 show
 * AwesomeFilterFragment, and 2, 8, 9 and every other value show HostedFragment.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.core.AppState
import app.core.HandlerRegistry
import app.menu.AwesomeFilterFragment
import app.menu.TitleFragment as HostedFragment
import app.menu.MenuFragment
import app.menu.PagedListFragment
import app.menu.PagedTitleGridFragment
import app.menu.SearchFragment
import app.tour.AlertDialogFragment
import com.inmobi.media.rr as MenuCallback

/**
 * Implements Function1<View, Unit>, so an instance can be passed wherever a callback taking the
 * dialog's root view is expected; fragmentType is fixed at construction and picks the branch on
 * every call.
 */
class DialogFragmentLoader(
    val activity: AlertDialogFragment,
    val fragmentType: Int
) : Function1<View, Unit> {

    /**
     * Each call runs exactly one branch; values not listed, including negatives, fall through to
     * the else branch.
     */
    override fun invoke(dialogView: View) {
        when (fragmentType) {

            // Types 0 and 6 run the same steps; Back is hidden through a safe call, so a layout
            // without that view is tolerated here.
            0 ->
            {
                val mobile_fragmentContainer =
                    dialogView.findViewById<FrameLayout>(com.priridex.app.R.id.fragment_container)
                val fragment = SearchFragment()

                // Put the fragment into the container
                activity.childFragmentManager.beginTransaction().apply {
                    // replace removes whatever fragment the container already holds, so a second
                    // call swaps content instead of stacking it; commit only schedules the
                    // transaction, so the fragment is not yet attached when invoke returns.
                    replace(com.priridex.app.R.id.fragment_container, fragment)
                    commit()
                }

                dialogView.findViewById<LinearLayout>(com.priridex.app.R.id.Back)
                    ?.let { it.visibility = View.GONE }

            }

            // Types 1 and 7 build the same MenuFragment and differ only in the number given to
            // MenuCallback, 21 here and 23 in type 7.
            1 ->
            {
                val mobile_fragmentContainer =
                    dialogView.findViewById<FrameLayout>(com.priridex.app.R.id.fragment_container)
                val fragment =
                    MenuFragment(
                        1,
                        MenuCallback(21)
                        )

                activity.childFragmentManager.beginTransaction().apply {
                    replace(com.priridex.app.R.id.fragment_container, fragment)
                    commit()
                }

                dialogView.findViewById<LinearLayout>(com.priridex.app.R.id.Back)
                    ?.let { it.visibility = View.GONE }
            }

            2 ->
            {
                // Unlike types 0, 1, 6 and 7, this lookup has no safe call, so for types 2, 8, 9
                // and the else branch the dialog layout must contain the Back view.
                dialogView.findViewById<LinearLayout>(com.priridex.app.R.id.Back).visibility = View.GONE

                val Small_1_fragmentContainer =
                    dialogView.findViewById<FrameLayout>(com.priridex.app.R.id.fragment_container)
                // host is set before the transaction is committed, so the fragment holds a
                // reference to the dialog fragment from the start.
                val fragment = HostedFragment().apply { host = this@DialogFragmentLoader.activity }
                // Put the fragment into the container
                activity.childFragmentManager.beginTransaction().apply {
                    replace(com.priridex.app.R.id.fragment_container, fragment)
                    commit()
                }
            }

            // Type 3 leaves Back as it is; a null AppState.authInfo selects PagedListFragment, and
            // any non-null value selects the liked-items grid.
            3 ->
            {
                val mobile_fragmentContainer =
                    dialogView.findViewById<FrameLayout>(com.priridex.app.R.id.fragment_container)
                val fragment: Fragment
                if (AppState.authInfo == null) {
                    fragment = PagedListFragment()
                } else {
                    // Registration happens before the fragment is created, and its key must match
                    // the "likes" value put under arg_api_function_id below, since that id is the
                    // only link between the two.
                    HandlerRegistry.register("likes", LikesHandler(7))
                    fragment = PagedTitleGridFragment().apply {
                        // The arguments Bundle is attached before commit, so the fragment can read
                        // arg_title and arg_api_function_id as soon as it is created.
                        val args = Bundle()
                        args.putString("arg_title", "پسندیده ها")
                        args.putString("arg_api_function_id", "likes")
                        arguments = args
                    }
                }


                activity.childFragmentManager.beginTransaction().apply {
                    replace(com.priridex.app.R.id.fragment_container, fragment)
                    commit()
                }
            }

            // Types 4 and 5 run the same steps and, like type 3, leave Back visible.
            4 ->
            {
                val Small_2_fragmentContainer =
                    dialogView.findViewById<FrameLayout>(com.priridex.app.R.id.fragment_container)
                val fragment = AwesomeFilterFragment()

                // Put the fragment into the container
                activity.childFragmentManager.beginTransaction().apply {
                    replace(com.priridex.app.R.id.fragment_container, fragment)
                    commit()
                }


            }
            5 ->
            {
                val Small_2_fragmentContainer =
                    dialogView.findViewById<FrameLayout>(com.priridex.app.R.id.fragment_container)
                val fragment = AwesomeFilterFragment()

                // Put the fragment into the container
                activity.childFragmentManager.beginTransaction().apply {
                    replace(com.priridex.app.R.id.fragment_container, fragment)
                    commit()
                }
            }

            // Same steps as type 0.
            6 ->
            {
                val mobile_fragmentContainer =
                    dialogView.findViewById<FrameLayout>(com.priridex.app.R.id.fragment_container)
                val fragment = SearchFragment()

                // Put the fragment into the container
                activity.childFragmentManager.beginTransaction().apply {
                    replace(com.priridex.app.R.id.fragment_container, fragment)
                    commit()
                }

                dialogView.findViewById<LinearLayout>(com.priridex.app.R.id.Back)
                    ?.let { it.visibility = View.GONE }

            }

            // Same steps as type 1, with 23 given to MenuCallback.
            7 ->
            {
                val mobile_fragmentContainer =
                    dialogView.findViewById<FrameLayout>(com.priridex.app.R.id.fragment_container)
                val fragment =
                    MenuFragment(
                        1,
                        MenuCallback(23))

                // Put the fragment into the container
                activity.childFragmentManager.beginTransaction().apply {
                    replace(com.priridex.app.R.id.fragment_container, fragment)
                    commit()
                }

                dialogView.findViewById<LinearLayout>(com.priridex.app.R.id.Back)
                    ?.let { it.visibility = View.GONE }
            }

            // Same steps as type 2.
            8 ->
            {
                dialogView.findViewById<LinearLayout>(com.priridex.app.R.id.Back).visibility = View.GONE

                val mobile_fragmentContainer =
                    dialogView.findViewById<FrameLayout>(com.priridex.app.R.id.fragment_container)
                val fragment = HostedFragment().apply { host = this@DialogFragmentLoader.activity }
                // Put the fragment into the container
                activity.childFragmentManager.beginTransaction().apply {
                    replace(com.priridex.app.R.id.fragment_container, fragment)
                    commit()
                }
            }

            // Same steps as type 2.
            9 ->
            {
                dialogView.findViewById<LinearLayout>(com.priridex.app.R.id.Back).visibility = View.GONE

                val Small_2_fragmentContainer =
                    dialogView.findViewById<FrameLayout>(com.priridex.app.R.id.fragment_container)
                val fragment = HostedFragment().apply { host = this@DialogFragmentLoader.activity }
                // Put the fragment into the container
                activity.childFragmentManager.beginTransaction().apply {
                    replace(com.priridex.app.R.id.fragment_container, fragment)
                    commit()
                }
            }

            else -> {
                // This branch goes straight to the transaction without looking up the container
                // first, which changes nothing because replace addresses the container by its id.
                dialogView.findViewById<LinearLayout>(com.priridex.app.R.id.Back).visibility = View.GONE
                val fragment = HostedFragment().apply { host = this@DialogFragmentLoader.activity }
                // Put the fragment into the container
                activity.childFragmentManager.beginTransaction().apply {
                    replace(com.priridex.app.R.id.fragment_container, fragment)
                    commit()
                }
            }
        }
    }
}
