/*
 * Both prepare and show go straight to fallbackToSimplePlatform, so this platform never presents
 * anything of its own.
 */
package com.velvovik.internal.consent

import android.content.Context

/**
 * Google's User Messaging Platform as the consent platform. The UMP library is not part of this
 * build (the flow only picks this platform when its class loads), so it hands over to the simple
 * dialog.
 */
class UmpConsentPlatform(context: Context) : ConsentPlatform() {
    override fun prepare() {
        fallbackToSimplePlatform()
    }

    override fun show() {
        fallbackToSimplePlatform()
    }
}
