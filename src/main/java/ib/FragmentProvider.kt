/*
 * Adapts a fragment to FragmentHost by handing out its child fragment manager, so the dialogs live
 * within that fragment's lifecycle.
 */
package ib

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.host.FragmentHost

/** A fragment as the host of the dialogs it opens: they go into its child fragment manager. */
class FragmentProvider(private val fragment: Fragment) : FragmentHost {
    override fun getFragmentManager(): FragmentManager = fragment.childFragmentManager
}
