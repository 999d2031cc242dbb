package com.priridex.app.services

import app.tour.TooltipDialog

/**
 * R8-merged no-argument action; [kind] picks the role and [target] is what it acts on. Kind 23 is
 * the tooltip's tap, run once the tooltip has faded out: it closes the tooltip dialog.
 */
class ClickAction(private val target: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            23 -> (target as TooltipDialog).dismiss()
        }
    }
}
