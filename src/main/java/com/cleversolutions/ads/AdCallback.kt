/*
 * Every method has an empty default body, so a listener overrides only the events it needs.
 */
package com.cleversolutions.ads

import com.velvovik.sdk.AdContentInfo

/** Hears what a fullscreen ad does while it is shown. */
interface AdCallback {
    fun onShown(ad: AdContentInfo) {}
    fun onShowFailed(message: String) {}
    fun onClicked() {}
    fun onComplete() {}
    fun onClosed() {}
}
