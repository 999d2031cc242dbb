/*
 * Maps a VungleError by its code: three codes get fixed mediation errors and everything else
 * becomes code 0. The SDK's message is kept except for NOT_READY.
 */
package com.velvovik.adapters.vungle

import com.cleversolutions.ads.AdError
import com.vungle.ads.VungleError

/** Vungle's errors as the mediation's: the SDK not initialised, a bad placement, no ad loaded. */
object VungleErrorMapper {
    @JvmStatic
    fun toAdError(error: VungleError): AdError = when (error.code) {
        VungleError.SDK_NOT_INITIALIZED -> AdError(7, error.errorMessage)
        VungleError.INVALID_PLACEMENT_ID -> AdError(10, error.errorMessage)
        VungleError.AD_NOT_LOADED -> AdError.NOT_READY
        else -> AdError(0, error.errorMessage)
    }
}
