/*
 * Holds one bid from an OpenRTB answer. Its notice addresses are read from the raw bid object on
 * each call and have their macros replaced then, so each call builds a new string.
 */
package com.velvovik.mediation.bidding

import org.json.JSONObject

/**
 * A bid an OpenRTB bidder answered: its price (USD per thousand), markup and creative, and the
 * notice addresses it gave (win, billing, loss), whose macros are filled in when they are sent.
 */
class BidResponse(
    val userAdData: JSONObject?,
    val seat: String,
    val id: String,
    val currency: String,
    val price: Double,
    val creative: String
) {
    /** A bid known only by its price (an ad that priced itself). */
    constructor(price: Double) : this(null, "", "", "USD", price, "")

    val adm: String get() = creative

    /**
     * optString gives "" for a missing key and ifEmpty maps that to null, so a missing crid and an
     * empty one both read as null.
     */
    val creativeID: String? get() = userAdData?.optString("crid")?.ifEmpty { null }

    fun createWinNoticeUrl(clearingPrice: Double): String? = notice("nurl", clearingPrice, 0)

    fun createBillingUrl(clearingPrice: Double): String? = notice("burl", clearingPrice, 0)

    /**
     * Example: reason 102 with a winning price of 1.5 fills AUCTION_LOSS with "102" and
     * AUCTION_PRICE with "1.5". Win and billing notices pass reason 0, which leaves the loss macro
     * empty.
     */
    fun createLossNoticeUrl(reason: Int, winnerPrice: Double): String? = notice("lurl", winnerPrice, reason)

    /** The markup with its auction macros filled in. */
    fun applyMacros(text: String, floor: Double, price: Double, lossReason: String): String =
        text.replace("\${AUCTION_PRICE}", price.toString())
            .replace("\${AUCTION_BID_FLOOR}", floor.toString())
            .replace("\${AUCTION_LOSS}", lossReason)
            .replace("\${AUCTION_ID}", id)
            .replace("\${AUCTION_SEAT_ID}", seat)
            .replace("\${AUCTION_CURRENCY}", currency)

    private fun notice(key: String, price: Double, reason: Int): String? {
        val url = userAdData?.optString(key)?.ifEmpty { null } ?: return null
        // The floor macro is always filled with "0.0", and prices print through Double.toString,
        // so 2.0 becomes "2.0".
        return applyMacros(url, 0.0, price, if (reason == 0) "" else reason.toString())
    }
}
