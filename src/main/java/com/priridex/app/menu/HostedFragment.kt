package com.priridex.app.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tour.AlertDialogFragment
import app.ui.adapters.AdapterRefresher

/**
 * The downloaded files, as a page inside a dialog ([host]): the download list, whose own dialogs
 * open from the host dialog's fragment manager.
 */
class HostedFragment : Fragment() {
    @JvmField
    var host: AlertDialogFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = AdapterRefresher(requireActivity(), (host ?: this).childFragmentManager)
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        adapter.refresh()
        return list
    }
}
