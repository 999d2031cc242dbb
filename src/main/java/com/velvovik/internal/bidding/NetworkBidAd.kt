/*
 * Runs one server-to-server bid against a fixed endpoint and then acts on the auction result. load
 * resets per-bid state, records the floor and auction id, and obtains signal data from the cache,
 * from the adapter, or as an empty string. It then posts an AdLoadTask on the IO handler. fetchBid
 * builds the body through the subclass, sends it and passes the reply to handleResponse, which
 * stores the BidResponse, writes the markup into request.bidResponse and sets a five-minute
 * expiry. The outcome arrives through loadAdContent for a win or noticeLoss for a loss; both end
 * in destroyAd, which clears bid, auctionId, signalData, floor, markup and expiry together.
 */
package com.velvovik.internal.bidding

import android.util.Log

import com.velvovik.adapters.mintegral.AdLoadTask
import com.velvovik.internal.getNoBidReason
import com.velvovik.internal.logChunked
import com.velvovik.internal.parseBidResponse
import com.velvovik.internal.bidding.source.YandexBidSource
import com.velvovik.internal.content.AdLoadError
import com.velvovik.internal.content.MediationAdRequestBase
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.mediation.AdapterManager
import com.velvovik.internal.mediation.MediationUnitInfo
import com.velvovik.internal.services.AppServices
import com.velvovik.internal.http.TrackingUrlCall
import com.velvovik.internal.http.executeRequest
import com.velvovik.internal.http.readResponseBody
import com.velvovik.internal.http.setRequestBody
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.mediation.api.MediationAdSignalCallback
import com.velvovik.mediation.bidding.BidResponse
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdContentRequest
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError

import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import javax.net.ssl.SSLException

import kotlin.math.floor

import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http2.ConnectionShutdownException

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

internal abstract class NetworkBidAd(
    data: MediationUnitInfo,
    request: MediationAdRequestBase,
    private val endpoint: String
) : BidAdBase(data, request), MediationAdSignalCallback {

    /**
     * Set only by handleResponse after a successful parse; null before that and after destroyAd,
     * which makes noticeLoss do nothing.
     */
    var bid: BidResponse? = null
    var auctionId: String = ""
    /**
     * Kept between loads so load can reuse it when "cache_signals" is 1.
     */
    var signalData: String = ""

    override fun getCreativeId(): String? {
        return bid?.creativeID
    }

    override fun setCreativeId(value: String?) {
    }

    /**
     * Precision is fixed at 1 and the setter ignores its value.
     */
    final override fun getRevenuePrecision(): Int {
        return 1
    }

    final override fun setRevenuePrecision(value: Int) {
        // Read mode
    }

    open fun isStandardBid(): Boolean {
        // Only YandexBidSource subclasses report false; fetchBid passes the result to
        // setRequestBody.
        return this !is YandexBidSource
    }

    open fun getAdMarkup(bid: BidResponse): String? {
        // An empty adm becomes null, which handleResponse then rejects with failBid(7).
        return bid.adm.ifEmpty { null }
    }

    ////////////////////////////////////////////////////////////////////
    //////////////////////////// Bidding ///////////////////////////////
    ////////////////////////////////////////////////////////////////////

    final override fun destroyAd() {
        // Clears all per-bid state before the base cleanup, so getBidResponse returns null
        // afterwards and the bid reads as neither cached nor valid.
        expireTime = 0
        auctionId = ""
        signalData = ""
        bid = null
        request.bidResponse = null
        request.floor = 0.0
        super.destroyAd()
    }

    final override fun isAdCached(): Boolean {
        // No markup, or a load in progress, means not cached. Once the current time reaches
        // expireTime, the listener gets onAdExpired, and its exceptions are only logged. A loss
        // notice with reason 2 follows, which also destroys a held bid, so later calls return
        // false at the first check.
        if (getBidResponse() == null || isAdLoading()) return false
        val expTime = expireTime
        if (expTime == 0L || expTime > System.currentTimeMillis()) return true
        try {
            getListener()?.onAdExpired(this)
        } catch (e: Throwable) {
            debug("Expire " + Log.getStackTraceString(e), 6)
        }
        noticeLoss(2, 0.0, 33)
        return false
    }

    final override fun isExpired(): Boolean {
        // Unlike isAdCached, an expireTime of 0 counts as expired here, and no listener or loss
        // notice is triggered.
        if (getBidResponse() != null) {
            val expTime = expireTime
            if (expTime != 0L && expTime >= System.currentTimeMillis()) return false
        }
        return true
    }

    fun getBidFloor(): Double {
        // The "bid_floor" config is in cents, with -1 meaning unset. For example, 150 becomes 1.5.
        return request.adapter?.config?.getIntParameter("bid_floor", -1)?.let {
            if (it >= 0) it.toDouble()
            else null
        }?.div(100) ?: request.floor.let {
            if (it > 0.01) floor(it * 100.0) / 100.0
            else if (AppServices.isTestMode()) 0.0
            else 0.01
        }
    }

    /**
     * Receives the raw response body for subclasses that build markup from it; the default ignores
     * the body.
     */
    open fun getAdMarkupFor(bid: BidResponse, body: String): String? {
        return getAdMarkup(bid)
    }

    fun isBidTrackEnabled(): Boolean {
        return request.adapter?.config?.getIntParameter("bid_track", 0)?.let { it > 0 } ?: false
    }

    final override fun load(mainRequest: MediationAdRequestBase, auctionId: String, price: Double) {
        // Clears the previous error and bid before anything else, so a failure on the
        // empty-endpoint check below leaves no stale bid behind.
        loadingError = null
        bid = null
        currentStatus = 10
        if (endpoint.isEmpty()) {
            onAdLoadFailure(request, AdError(10, "Endpoint not set"))
            return
        }
        // The auction price becomes the request floor, which getBidFloor and the macro step later
        // read.
        request.floor = price
        this.auctionId = auctionId
        request.processRequest(mainRequest)
        if (isBidTrackEnabled()) {
            AdapterRegistry.getLoadEvent(17, request.casId)?.apply {
                setup(this@NetworkBidAd.request)
                run()
            }
        }
        // Cached signals are reused only when a previous signal is non-empty and "cache_signals"
        // is 1; adapter initialisation is then skipped entirely.
        if (signalData.isNotEmpty() && data.source.loadParameters().getIntParameter("cache_signals", 0) == 1) {
            debug("Apply signal data from cache", 2)
            onSignalAdSuccess(signalData)
            return
        }
        // The old signal is cleared and the callback is registered before initAdapter, so the
        // signal result from that initialisation reaches this object.
        signalData = ""
        request.setSignalCallback(this)
        request.initAdapter()
    }

    ////////////////////////////////////////////////////////////////////
    //////////////////////////// Callbacks /////////////////////////////
    ////////////////////////////////////////////////////////////////////

    final override fun onAdLoadSuccess(request: MediationAdUnitRequest, ad: MediationAd) {
        // With tracking on, an event carrying the request's elapsed time as "latency" is queued
        // before the base success handling runs. The ad field is cleared only after that handling.
        if (isBidTrackEnabled()) {
            AdapterRegistry.getLoadEvent(18, this.request.casId)?.apply {
                setup(this@NetworkBidAd.request)
                val latency = this@NetworkBidAd.request.elapsedTime()
                json.key("latency")
                json.value(latency)
                CASHandler.work(this)
            }
        }
        super.onAdLoadSuccess(request, ad)
        this.ad = null
    }

    final override fun onSignalAdFailure(error: AdError) {
        // Only error code 0 can fall back to an empty signal. The "empty_signals" parameter
        // decides, defaulting to 1 for adapter ids 15 and 25 and to 0 otherwise; the bid then
        // proceeds with "".
        if (error.code == 0
                && data.source.loadParameters().let {
                    val defMode = when (it.adapterId) {
                        15, 25 -> 1
                        else -> 0
                    }
                    it.getIntParameter("empty_signals", defMode) == 1
                }) {
            debug("Apply empty signal data", 2)
            onSignalAdSuccess("")
            return
        }
        onAdLoadFailure(request, error)
    }

    override fun onSignalAdSuccess(signalData: String) {
        // Stores the signal for reuse, makes this object the load callback, stamps the start time
        // and posts the fetch to the IO handler.
        this.signalData = signalData
        request.apply {
            setLoadCallback(this@NetworkBidAd)
            loadStartTime = System.currentTimeMillis()
            CASHandler.postIO(AdLoadTask(this@NetworkBidAd, 3))
        }
    }

    override fun loadAdContent(request: MediationAdContentRequest, price: Double, reason: Int) {
        // bidPrice keeps the maximum seen, and lossReason changes only when the price rises. If no
        // price arrived, 80% of the floor is used: a floor of 2.0 gives 1.6.
        if (bidPrice < price) {
            bidPrice = price
            lossReason = reason
        }
        currentStatus = 10
        if (bidPrice < 0.0001) bidPrice = this.request.floor * 0.8
        if (isDebugLogEnabled(3)) {
            val numbers = AppServices.numberFormat
            val formattedFloor = "$" + numbers.format(this.request.floor)
            val formattedPrice = "$" + numbers.format(bidPrice)
            val winnerAdapter = AdapterManager.getAdapter(lossReason)
            debug("Won notice $formattedFloor, clearing price $formattedPrice from ${winnerAdapter.name}", 3)
        }
        // The win notice is sent at once, while the billing call is only stored as a request
        // parameter. Both require a held bid.
        bid?.let {
            it.createWinNoticeUrl(bidPrice)?.let { url ->
                TrackingUrlCall(createRequest(url), this).run()
            }
            it.createBillingUrl(bidPrice)?.let { url ->
                debug("Create billing url: $url", 2)
                request.setParameter("cas_bid_bill", TrackingUrlCall(createRequest(url), this, 2000))
            }
            request.setParameter("cas_bid_crid", getCreativeId())
            // Replaces the markup with a copy whose macros are filled using the floor and the
            // auction price.
            getBidResponse()?.let { adm ->
                (request as MediationAdRequestBase).bidResponse = it.applyMacros(adm, this.request.floor, price, "")
            }
        }
        request.setParameter("cas_bid_auction_id", auctionId)
        if (isBidTrackEnabled()) {
            AdapterRegistry.getLoadEvent(19, this.request.casId)?.apply {
                setup(this@NetworkBidAd.request)
                CASHandler.work(this)
            }
        }
        (request as MediationAdRequestBase).let {
            // The content request takes this unit's info, and its pending job is cancelled before
            // it is posted again on CASHandler.
            it.unitInfo = data
            it.cancelJob()
            CASHandler.post(50000, it)
        }
        request.loadAdContent()
        // Destroying after the handoff clears the bid, so a later noticeLoss returns at once.
        destroyAd()
    }

    override fun noticeLoss(reason: Int, price: Double, winReason: Int) {
        // Without a bid there is nothing to report. While a load is in progress the notice is
        // dropped and the bid is kept.
        val bid = bid ?: return
        if (isAdLoading()) {
            debug("Operation Notice Loss not applied", 3)
            return
        }
        if (isDebugLogEnabled(3)) {
            val formattedPrice = "$" + AppServices.numberFormat.format(price)
            val firedAdapter = AdapterManager.getAdapter(winReason)
            debug("Loss notice reason $reason, won ${firedAdapter.name}:$formattedPrice", 3)
        }
        // The loss URL is built from the reason and price; when it is null, no call is made.
        bid.createLossNoticeUrl(reason, price)?.let {
            TrackingUrlCall(createRequest(it), this).run()
        }
        if (isBidTrackEnabled()) {
            AdapterRegistry.getLoadEvent(20, request.casId)?.apply {
                setup(this@NetworkBidAd.request)
                CASHandler.work(this)
            }
        }
        destroyAd()
    }

    ////////////////////////////////////////////////////////////////////
    //////////////////////// Request building //////////////////////////
    ////////////////////////////////////////////////////////////////////

    @Throws(JSONException::class)
    abstract fun buildRequestBody(): String

    /**
     * Every request carries the fixed SDK User-Agent. Device user agent and country headers are
     * added only when known.
     */
    open fun createRequest(url: String): Request.Builder {
        return Request.Builder().apply {
            url(url)
            header("User-Agent", "CAS/4.5 (+https://ads-sdk.example/mediation)")
            AppServices.deviceInfo.userAgent?.let {
                addHeader("X-Device-User-Agent", it)
            }
            AppServices.geoInfo.countryCode?.let {
                addHeader("X-Country-Code", it)
            }
        }
    }

    /**
     * The status code is checked before the body is used. 204 means no fill; other non-200 codes
     * fail with code 10 for 4xx and 0 otherwise. For example, 503 gives code 0 "Invalid Bid
     * request 503 …".
     */
    open fun handleResponse(response: Response) {
        try {
            val adm = response.readResponseBody()
            val code = response.code

            // Request done. No Ad?
            if (code == 204) {
                request.onFailure(AdError.NO_FILL)
                return
            }

            // Bad response code
            if (code != 200) {
                val error = if (code in 400 until 500) 10 else 0

                request.onFailure(AdError(error, "Invalid Bid request $code $adm"))
                return
            }

            // Empty response body
            if (adm.isNullOrEmpty()) {
                debug("Bid Response with empty json body", 2)
                request.onFailure(AdError.NO_FILL)
                return
            }

            // Parse response
            logChunked("Response", adm)
            // A body that is not a JSON object throws, and the catch below sends it to
            // handleError.
            val json = JSONTokener(adm).nextValue() as JSONObject
            val bid = json.parseBidResponse(auctionId) ?: run {
                // Failed to create JSON bid response.
                request.onFailure(AdError(0, json.getNoBidReason()))
                return
            }
            this.bid = bid


            // Fill request floor an create markup
            request.floor = bid.price
            if (bid.price < 0.001) {
                if (!AppServices.isTestMode()) {
                    // Missing bid price
                    failBid(9)
                    return
                }
                request.floor = 1.0
            }
            request.bidResponse = getAdMarkupFor(bid, adm)

            // Validate ad content of bid response
            if (getBidResponse()?.isEmpty() != false) {
                // Missing ad markup
                failBid(7)
                return
            }
            // An empty currency is accepted; any other value besides "USD" fails with reason 10.
            if (bid.currency.isNotEmpty() && bid.currency != "USD") {
                // Incompatible currency
                failBid(10)
                return
            }

            // Update bid expire time
            expireTime = System.currentTimeMillis() + 300000

            // Reached only after every check has passed.
            request.notifyAdLoaded(this, null)
        } catch (e: Throwable) {
            handleError(e)
        }
    }

    fun handleError(error: Throwable) {
        // Stack traces are logged only in debug mode and only for IOException.
        if (AppServices.isDebugMode() && error is IOException) {
            debug("(D) Network error " + Log.getStackTraceString(error), 3)
        }
        // Branch order matters because every listed network class is an IOException subclass.
        // Connection-type errors become NO_CONNECTION, SSL and no-route errors report their class
        // name, other IO errors their text, and non-IO errors an AdLoadError.
        val cause = when (error) {
            is UnknownHostException,
            is ConnectException,
            is ConnectionShutdownException,
            is InterruptedIOException,
            is TimeoutException -> AdError.NO_CONNECTION
            is SSLException,
            is NoRouteToHostException -> AdError(0, error.javaClass.simpleName)
            is IOException -> AdError(0, error.toString())
            else -> AdLoadError("Fetch bid failed", error)
        }
        request.onFailure(cause)
    }

    companion object {
        @JvmStatic
        fun fetchBid(ad: NetworkBidAd) {
            try {
                ad.debug("Fetch bid", 3)

                val url = ad.endpoint
                val reqBody = ad.buildRequestBody()
                val reqBuilder = ad.createRequest(url)
                reqBuilder.setRequestBody(reqBody, ad.isStandardBid())

                val response = reqBuilder.executeRequest(ad)
                ad.handleResponse(response)
            } catch (e: Throwable) {
                ad.handleError(e)
            }
        }
    }
}
