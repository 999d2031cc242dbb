package com.priridex.app.services

import app.tour.TooltipDialog
import app.ui.adapters.FileListAdapter

/**
 * R8-merged no-argument action; [kind] picks the role and [target] is what it acts on. Kind 23 is
 * the tooltip's tap, run once the tooltip has faded out: it closes the tooltip dialog. Kind 12 is
 * the title page's resume: the file browser's rows are bound again (downloads may have changed).
 */
class ClickAction(private val target: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            12 -> (target as FileListAdapter).notifyDataSetChanged()
            23 -> (target as TooltipDialog).dismiss()
        }
    }
}
