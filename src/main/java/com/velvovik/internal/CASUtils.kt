/*
 * Shared helpers for the SDK: reading string arrays from JSON, running queued event callbacks,
 * turning ad sizes into pixel layout params, chunked debug logging, bid-response parsing, no-bid
 * reason text, and view and window utilities. Most helpers catch Throwable and either log through
 * AppServices.log or return null, instead of letting the error reach the caller. The layout
 * helpers convert dp to pixels by multiplying by display density and adding 0.5 before truncating.
 */
@file:JvmName("CASUtils")

package com.velvovik.internal

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.DebugUnit
import com.velvovik.mediation.debug
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.bidding.BidResponse
import com.velvovik.sdk.base.CASEvent
import com.cleversolutions.ads.AdSize
import org.json.JSONArray
import org.json.JSONObject

@Deprecated("")
fun DebugUnit.print(level: Int, message: String) {
    // The arguments are reordered, so the message comes before the level in debug.
    debug(this, message, level)
}

fun JSONObject.optStringArray(name: String): Array<String>? {
    // A missing key or a non-array value returns null. A failure reading any element logs once and
    // returns null for the whole array.
    val array = opt(name) as? JSONArray ?: return null
    return try {
        Array(array.length()) { array.getString(it) }
    } catch (e: Throwable) {
        AppServices.log("Opt Array failed for name $name $e", Log.ERROR)
        null
    }
}

fun CASEvent<*>.runEventQueue() {
    @Suppress("UNCHECKED_CAST")
    var node: CASEvent.Node<Runnable>? = root as CASEvent.Node<Runnable>?
    clear()
    while (node != null) {
        // next is read before running the node, and each runnable's exception is swallowed, so one
        // failure does not stop the rest.
        val next = node.next
        try {
            node.value.run()
        } catch (_: Throwable) {
        }
        node = next
    }
}

fun AdSize.createTypedLayoutParams(context: Context, typeSize: Int): ViewGroup.LayoutParams {
    val density = context.resources.displayMetrics
    // Type 0, 1 and 2 select the standard banner, leaderboard and medium-rectangle sizes; any
    // other type uses the receiver size. For example, a 320x50 banner at density 2.75 becomes
    // 880.5 and 138.0, which truncate to 880x138 pixels.
    val size = when(typeSize) {
        0 -> AdSize.BANNER
        1 -> AdSize.LEADERBOARD
        2 -> AdSize.MEDIUM_RECTANGLE
        else -> this
    }
    return ViewGroup.LayoutParams((size.width * density.density + 0.5f).toInt(), (size.height * density.density + 0.5f).toInt())
}

fun loadClassByName(name: String): Class<*>? {
    return try {
        Class.forName(name)
    } catch (_: Throwable) {
        null
    }
}

fun AdSize.createClampedLayoutParams(context: Context): ViewGroup.LayoutParams {
    val density = context.resources.displayMetrics
    // Heights of 250 or more are capped at the medium-rectangle height; smaller heights are kept.
    // The width is never changed.
    val height = if (height >= 250) AdSize.MEDIUM_RECTANGLE.height else height
    return ViewGroup.LayoutParams((width * density.density + 0.5f).toInt(), (height * density.density + 0.5f).toInt())
}

fun DebugUnit.logChunked(name: String, body: String) {
    if (MediationAdFactory.isDevLogsEnabled() && body.isNotEmpty()) {
        // Logging happens only when dev logs are enabled. A 7000-character body is logged as three
        // lines of 3000, 3000 and 1000 characters.
        body.chunked(3000).forEach {
            debug(this, "(D) $name: $it", Log.VERBOSE)
        }
    }
}

fun JSONObject.parseBidResponse(auctionId: String): BidResponse? {
    // An empty object, or one without a seatbid array, returns null. Seats without a bid array and
    // empty bid objects are skipped.
    if (length() == 0) return null
    val seatBids = optJSONArray("seatbid") ?: return null
    repeat(seatBids.length()) { seatIndex ->
        val seatBid = seatBids.getJSONObject(seatIndex)
        val bids = seatBid.optJSONArray("bid") ?: return@repeat
        repeat(bids.length()) { bidIndex ->
            val bid = bids.getJSONObject(bidIndex)
            if (bid.length() != 0) {
                // A seat with only one bid is accepted whatever its impid. Otherwise the first bid
                // whose impid equals auctionId wins. The id and currency come from the top-level
                // object, with currency defaulting to USD.
                if (bids.length() == 1 || bid.optString("impid") == auctionId)
                    return BidResponse(
                        userAdData = bid,
                        seat = seatBid.optString("seat"),
                        id = optString("bidid"),
                        currency = optString("cur", "USD"),
                        price = bid.optDouble("price", 0.0),
                        creative = bid.optString("adm")
                    )
            }
        }
    }
    return null
}

fun JSONObject.getNoBidReason(): String {
    // These are the OpenRTB no-bid reason codes 1 to 10. A missing nbr reads as 0 and, like any
    // unlisted code, gives "No bid".
    return when (optInt("nbr")) {
        1 -> "Technical Error"
        2 -> "Invalid Request"
        3 -> "Known Web Spider"
        4 -> "Suspected Non-Human Traffic"
        5 -> "Cloud, Data center, or Proxy IP"
        6 -> "Unsupported Device"
        7 -> "Blocked Publisher or Site"
        8 -> "Unmatched User"
        9 -> "Daily Reader Cap Met"
        10 -> "Daily Domain Cap Met"
        else -> "No bid"
    }
}

fun String.buildLengthKey(): String {
    // The key is the length followed by the lowercased first character, so "Banner" gives "6b". An
    // empty string gives an empty key.
    if (isEmpty()) return ""
    return buildString(4) {
        append(this@buildLengthKey.length)
        append(this@buildLengthKey.first().lowercaseChar())
    }
}

fun View.removeFromParent() {
    // A view whose parent is not a ViewGroup is left untouched. Removal errors are logged instead
    // of thrown.
    try {
        (parent as? ViewGroup)?.removeView(this)
    } catch (e: Throwable) {
        AppServices.log("Remove View from parent failed $e", Log.ERROR)
    }
}

fun Window?.hideSystemBars() {
    try {
        // A null window throws here; the catch block then logs the error and the method returns.
        val window = this!!
        // Controller implementation depends on the running API level
        val controller = when {
            Build.VERSION.SDK_INT >= 35 -> WindowInsetsControllerCompat(window, window.decorView)
            Build.VERSION.SDK_INT >= 30 -> WindowInsetsControllerCompat(window, window.decorView)
            Build.VERSION.SDK_INT >= 26 -> WindowInsetsControllerCompat(window, window.decorView)
            else -> WindowInsetsControllerCompat(window, window.decorView)
        }
        // Once hidden, the system bars reappear only briefly when the user swipes from the screen
        // edge.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    } catch (e: Throwable) {
        AppServices.log("Hide System bars failed $e", Log.ERROR)
    }
}
