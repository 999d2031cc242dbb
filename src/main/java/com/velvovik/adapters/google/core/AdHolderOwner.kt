/*
 * createAdBridge reads and clears holder, so each bridge loader is consumed once.
 */
package com.velvovik.adapters.google.core

/** A Google load that may carry the bridge loader of a "Core" unit (set while its request is built). */
internal interface AdHolderOwner {
    var holder: BridgeAdLoader?
}
