/*
 * Records the outcome of the VPN check on the fragment, then refreshes its ad buttons.
 */
package app.support

import functions.Action0

/**
 * The answer to the rewards page's VPN check (AdLoader2.checkVpn): 0 a VPN is up, 1 none is. The
 * page loads its ad, or shows the VPN prompt where the next ad needs one.
 */
class VpnCheckCallback(private val fragment: SupportFragment, private val kind: Int) : Action0 {
    override fun invoke(): Any? {
        // A detached fragment, or one without a view, ignores the answer.
        if (!fragment.isAdded || fragment.view == null) return null
        fragment.vpnActive = kind == 0
        fragment.loadAdAndRefreshButtons()
        return null
    }
}
