/*
 * Looks networks up in the mediation's adapter tables, finding a name by id or an id by name.
 */
package com.cleversolutions.ads

import com.velvovik.internal.mediation.AdapterManager
import com.velvovik.internal.mediation.AdapterRegistry

/** The ad networks the mediation knows, by the id their units and ads carry. */
object AdNetwork {

    /** A network's name as shown, e.g. "AdMob" for 0; an unknown id is the custom network's. */
    @JvmStatic
    fun getDisplayName(networkId: Int): String = AdapterManager.getAdapter(networkId).name

    /** The id of the network named [network] (its shown or its adapter's name, any case); 32 (custom) if none. */
    @JvmStatic
    fun getAdapterId(network: String): Int {
        // Entries are scanned in registry order and the first match wins. Null entries are
        // skipped, and both names are compared ignoring case.
        for (entry in AdapterRegistry.adapters) {
            if (entry != null && (entry.name.equals(network, true) || entry.className.equals(network, true))) return entry.id
        }
        // When nothing matches, the fallback adapter's id is returned.
        return AdapterRegistry.fallback.id
    }
}
