/*
 * Helpers that turn exchange load failures into mediation errors: the failure's loss code is
 * written into the request's loss URL, then the failure message is mapped to an AdError by
 * substring matching.
 */
package com.velvovik.adapters.exchange.bridge

import com.velvovik.adapters.exchange.api.exceptions.AdException
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.cleversolutions.ads.AdError

internal fun MediationAdUnitRequest.reportError(error: AdException) {
    applyAuctionLoss(error.auctionLossCode)
    onFailure(error.message.toAdError())
}

internal fun MediationAdUnitRequest.applyAuctionLoss(lossCode: Int) {
    // A code of zero or below leaves the loss URL and its placeholder as they are.
    if (lossCode > 0) {
        getStrParameter("cas_loss_url")?.let {
            setParameter(
                "cas_loss_url", it.replace(
                    "\${AUCTION_LOSS}",
                    lossCode.toString()
                )
            )
        }
    }
}

internal fun String?.toAdError(): AdError {
    if (this == null) return AdError(0)
    // Checks run in order and the first match wins; "Timeout" matches case-sensitively, and an
    // unmatched message is kept on a code-0 error.
    if (contains("No bids")) return AdError.NO_FILL
    if (contains("Timeout", ignoreCase = false)) return AdError.TIMEOUT
    if (contains("Network Error") || contains("No internet"))
        return AdError.NO_CONNECTION
    return AdError(0, this)
}
