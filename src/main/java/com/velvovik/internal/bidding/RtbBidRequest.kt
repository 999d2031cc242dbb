/*
 * Builds the JSON pieces of an OpenRTB-style bid request and also serves as the ad load request
 * that picks a loader for a mediation adapter. Callers share a single JSONStringer between the
 * hook methods, which all write into it and return it. createBody opens the root object and leaves
 * it open. createApp and createUser each leave their own object open, and createImp opens an imp
 * array and object that only endImp closes. Calls must therefore be nested so that every open
 * object and array is closed in order. Otherwise the JSONStringer throws or produces malformed
 * JSON.
 */
package com.velvovik.internal.bidding

import android.os.Build
import android.util.Log
import com.velvovik.internal.content.banner.BannerAdRequest2
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.bidding.BidRequest
import com.velvovik.mediation.MediationTargeting
import com.velvovik.mediation.bidding.BiddingUnit
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdBidRequest
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationAppOpenAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.velvovik.mediation.core.MediationRtbAdapter
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.mediation.debug
import com.velvovik.sdk.AdFormat
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.android.CAS
import org.json.JSONStringer
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

class RtbBidRequest(format: AdFormat, casId: String) : BannerAdRequest2(format, casId), BidRequest, MediationAdBidRequest,
    MediationAppOpenAdRequest, MediationInterstitialAdRequest, MediationRewardedAdRequest {

    /**
     * When set, createLoader hands this unit back as the loader, unless a bid response is already
     * present.
     */
    @JvmField
    var biddingUnit: BiddingUnit? = null
    /**
     * Written as the request id and as the impression id, and returned by getAuctionId; it stays
     * empty until assigned.
     */
    @JvmField
    var auctionId: String = ""

    /**
     * Picks one of three fixed sizes from the height alone; the width of adSize is ignored.
     */
    override fun appendBanner(content: JSONStringer): JSONStringer {
        return when {
            // Height 250 or more gives 300x250, 90 to 249 gives 728x90, and anything lower gives
            // 320x50. For example, a height of 90 yields 728x90 and 50 yields 320x50.
            adSize.height > 249 -> content.key("w").value(300).key("h").value(250)
            adSize.height > 89 -> content.key("w").value(728).key("h").value(90)
            else -> content.key("w").value(320).key("h").value(50)
        }
    }

    /**
     * Builds the native request in a separate JSONStringer and embeds it as a string under
     * "request", not as a nested object, followed by the version key.
     */
    override fun appendNativeAd(withVideo: Boolean, source: JSONStringer): JSONStringer {
        return source.key("request").value(JSONStringer().`object`()
            .key("native").`object`()
            .key("ver").value("1.2")
            .key("context").value(2)
            .key("contextsubtype").value(20)
            .key("plcmttype").value(11)
            .key("plcmtcnt").value(1)
            .key("aurlsupport").value(0)
            .key("privacy").value(1)
            .key("eventtrackers").array().`object`()
            .key("event").value(1)
            .key("methods").array()
            .value(1)
            .value(2)
            .endArray()
            .endObject()
            .`object`()
            .key("event").value(2)
            .key("methods").array()
            .value(1)
            .endArray()
            .endObject()
            .endArray()
            .key("assets").array().`object`()
            .key("id").value(1).key("required").value(0)
            .key("title").`object`()
            .key("len").value(140)
            .endObject()
            .endObject()
            .`object`()
            .key("id").value(2).key("required").value(0)
            .key("img").`object`()
            .key("type").value(1).key("hmin").value(50)
            .key("wmin").value(50)
            .endObject()
            .endObject()
            .`object`()
            .key("id").value(3).key("required").value(0)
            .key("img").`object`()
            .key("type").value(3).key("hmin").value(627)
            .key("wmin").value(1115)
            .endObject()
            .endObject()
            .`object`()
            .key("id").value(4).key("required").value(0)
            .key("data").`object`()
            .key("type").value(1).key("len").value(25)
            .endObject()
            .endObject()
            .`object`()
            .key("id").value(5).key("required").value(0)
            .key("data").`object`()
            .key("type").value(2).key("len").value(140)
            .endObject()
            .endObject()
            .`object`()
            .key("id").value(6).key("required").value(0)
            .key("data").`object`()
            .key("type").value(3)
            .endObject()
            .endObject()
            .`object`()
            .key("id").value(7).key("required").value(0)
            .key("data").`object`()
            .key("type").value(4)
            .endObject()
            .endObject()
            .`object`()
            .key("id").value(8).key("required").value(0)
            .key("data").`object`()
            .key("type").value(6)
            .endObject()
            .endObject()
            .`object`()
            .key("id").value(9).key("required").value(0)
            .key("data").`object`()
            .key("type").value(11).key("len").value(25)
            .endObject()
            .endObject()
            .`object`()
            .key("id").value(10).key("required").value(0)
            .key("data").`object`()
            .key("type").value(12).key("len").value(25)
            .endObject()
            .endObject()
            .run {
                // The video asset (id 11) is added only when withVideo is true; both branches
                // return the same stringer so the chain can close the assets array.
                if (withVideo) {
                    `object`()
                    .key("id").value(11).key("required").value(0)
                    .key("video").`object`()
                    .key("mimes").array().value("video/mp4").endArray()
                    .key("minduration").value(5)
                    .key("maxduration").value(60)
                    .key("protocols").array()
                    .value(2).value(3).value(5).value(6)
                    .endArray()
                    .endObject()
                    .endObject()
                } else this
            }
            .endArray()
            .endObject()
            .endObject()
            .toString())
            .key("ver").value("1.2")
    }

    /**
     * Writes the screen size in physical pixels from the display metrics.
     */
    override fun appendScreenSize(source: JSONStringer): JSONStringer {
        val info = context.resources.displayMetrics
        return source.key("w").value(info.widthPixels).key("h").value(info.heightPixels)
    }

    /**
     * Divides pixels by density and rounds to the nearest integer. For example, 1080 px at density
     * 2.625 gives 411.43, which becomes 411.
     */
    override fun appendScreenSizeDP(source: JSONStringer): JSONStringer {
        val info = context.resources.displayMetrics
        return source.key("w").value((info.widthPixels / info.density).roundToInt())
                .key("h").value((info.heightPixels / info.density).roundToInt())
    }

    /**
     * Opens the "app" object and returns without closing it, so the caller must close it.
     */
    override fun createApp(id: String, publisherId: String, source: JSONStringer): JSONStringer {
        source.key("app").`object`()

        // An empty id or publisher id leaves the key out entirely.
        if (id.isNotEmpty()) source.key("id").value(id)
        if (publisherId.isNotEmpty()) {
            source.key("publisher").`object`().key("id").value(publisherId).endObject()
        }

        source.key("bundle").value(context.applicationContext.packageName)

        with(AppServices.appInfo) {
            // ifEmpty { null } turns an empty value into null, so the key is omitted rather than
            // written empty; name and ver below use the same pattern.
            appStoreUrl.ifEmpty { null }?.let { source.key("storeurl").value(it) }

            source.key("privacypolicy").value(1)

            appName.ifEmpty { null }?.let { source.key("name").value(it) }
            appVersion.ifEmpty { null }?.let { source.key("ver").value(it) }

            val keywords = CAS.targetingOptions.getKeywords()
            if (keywords != null)
                // joinToString uses its default ", " separator, so keywords a and b become "a, b".
                source.key("keywords").value(keywords.joinToString())
        }

        return source
    }

    /**
     * Returns the root object still open, with device, regs, cur, tmax and any block lists already
     * written and closed.
     */
    override fun createBody(impressionCount: Int): JSONStringer {
        val source: JSONStringer = JSONStringer().`object`()

        source.key("id").value(auctionId)

        // The "at" key is written only for a positive count, and its value is that count.
        if (impressionCount > 0)
            source.key("at").value(impressionCount)

        source.key("device").`object`()

        source.key("geo").`object`()

        // Geo falls back in order: an explicit location gives lat/lon/accuracy with type 1;
        // otherwise the ISO3 country gives type 2; with neither, an empty geo object is written.
        val location = CAS.targetingOptions.getLocation()
        if (location == null) {
            val iso3 = AppServices.appInfo.countryIso3
            if (iso3 != null) {
                source.key("country").value(iso3)
                    .key("type").value(2)
            }
        } else {
            source.key("lat").value(location.latitude)
                .key("lon").value(location.longitude)
                .key("accuracy").value(location.accuracy)
                .key("type").value(1)
        }

        source.endObject()

        with(AppServices.appInfo) {
            source.key("ua").value(deviceUserAgent)
                .key("dnt").value(0)
                .key("lmt").value(@Suppress("DEPRECATION") advertLimitTracking)
            // IPv4, IPv6 and the advertising id are each written only when non-empty.
            ipV4.ifEmpty { null }?.let { source.key("ip").value(it) }
            ipV6.ifEmpty { null }?.let { source.key("ipv6").value(it) }
            advertId.ifEmpty { null }?.let { source.key("ifa").value(it) }

            source.key("devicetype").value(deviceType).key("make").value(Build.MANUFACTURER)
                .key("model").value(Build.MODEL)
                .key("os").value("Android")
                .key("osv").value(Build.VERSION.RELEASE)
                .key("language").value(Locale.getDefault().language)
                .key("carrier").value(carrierName)
                .key("connectiontype").value(AppServices.connectionInfo.connectionType())
        }

        val privacySettings = AppServices.privacySettings
        // The MD5 device id is withheld when trackingLimit equals 1; createUser applies the same
        // check to the user id.
        if (privacySettings.trackingLimit != 1) {
            AppServices.appInfo.deviceIdMD5.ifEmpty { null }?.let {
                source.key("dpidmd5").value(it)
            }
        }

        // Repeats the pixel screen size inside device, with density as pxratio and densityDpi as
        // ppi.
        with(context.resources.displayMetrics) {
            source.key("w").value(widthPixels).key("h").value(heightPixels)
                .key("pxratio").value(density).key("ppi").value(densityDpi)
        }

        source.key("ext").`object`()
        // The app set id goes into device.ext under "ifv" only when non-empty.
        AppServices.appInfo.appSetId.ifEmpty { null }?.let { source.key("ifv").value(it) }
        source.endObject()

        source.endObject()

        source.key("regs").`object`()

        // coppa is written only when the setting is known (non-null), whereas gdpr below is always
        // written as 0 or 1.
        privacySettings.isAppliesCOPPA?.let {
            source.key("coppa").value(if (it) 1 else 0)
        }

        source.key("gdpr").value(if (privacySettings.isAppliesGDPR) 1 else 0)
        // us_privacy is added only when CCPA applies.
        if (privacySettings.isAppliesCCPA)
            source.key("us_privacy").value(privacySettings.usPrivacyString)

        source.key("ext").`object`()
        // The consent flag is written only under the "gdpr" regulation and only when
        // hasConsent(33) returns a non-null value; createUser repeats this in user.ext.
        if (privacySettings.regulation == "gdpr") {
            privacySettings.hasConsent(33)?.let {
                source.key("consent").value(if (it) "1" else "0")
            }
        }
        privacySettings.consentString?.let {
            source.key("tcf_consent_string").value(it)
        }
        source.endObject()

        source.endObject()


        source.key("cur").array().value("USD").endArray()
        // Currency and timeout are fixed: USD and 4000.
        source.key("tmax").value(4000)

        if (AppServices.isTestMode())
            source.key("test").value(1)

        // Each block list is written only when non-null; an empty list still produces an empty
        // array.
        AppServices.appInfo.blockedIABCategory?.let { bcat ->
            val array = source.key("bcat").array()
            for (value in bcat) {
                array.value(value)
            }
            array.endArray()
        }
        AppServices.appInfo.blockedAdDomain?.let { badv ->
            val array = source.key("badv").array()
            for (value in badv) {
                array.value(value)
            }
            array.endArray()
        }
        AppServices.appInfo.blockedAdApps?.let { bapp ->
            val array = source.key("bapp").array()
            for (value in bapp) {
                array.value(value)
            }
            array.endArray()
        }

        return source
    }

    override fun createImp(
        placementId: String,
        displayManager: String?,
        displayManagerVersion: String?,
        source: JSONStringer
    ): JSONStringer {
        // Opens the imp array and a single impression object, both left open for endImp to close.
        source.key("imp").array().`object`()
            .key("id").value(auctionId)
            .key("tagid").value(placementId)

        displayManager?.let {
            source.key("displaymanager").value(it)
        }
        displayManagerVersion?.let {
            source.key("displaymanagerver").value(it)
        }

        // Truncates the floor down to whole cents. For example, 1.239 becomes floor(123.9) / 100 =
        // 1.23.
        source.key("bidfloor").value(
            Math.floor(floor * 100.0) / 100.0
        ).key("bidfloorcur").value("USD")

        // The secure flag comes from appInfo.
        source.key("secure").value(AppServices.appInfo.secureRequest)
        return source
    }

    /**
     * Opens the "user" object and leaves it open; only its ext object is closed here.
     */
    override fun createUser(source: JSONStringer, vararg ext: Pair<String, Any?>): JSONStringer {
        source.key("user").`object`()

        if (AppServices.privacySettings.trackingLimit != 1) {
            var uid = CAS.targetingOptions.getUserID()
            if (uid == null) {
                with(AppServices.appInfo) {
                    // With no user id set, falls back to the advertising id, then the app set id,
                    // then the MD5 device id. If all are empty, uid stays null and the id key is
                    // still written.
                    uid = advertId.ifEmpty { null } ?: appSetId.ifEmpty { null } ?: deviceIdMD5.ifEmpty { null }
                }
            }
            source.key("id").value(uid)
        }

        with(CAS.targetingOptions) {
            // 1 is male, 2 is female
            if (getGender() == 1) {
                source.key("gender").value("M")
            } else if (getGender() == 2) {
                source.key("gender").value("F")
            }
            // The year of birth is the current calendar year minus the age, so an age of 30 gives
            // the current year minus 30. Failures are logged instead of being propagated.
            if (getAge() > 0) {
                try {
                    source.key("yob").value(Calendar.getInstance().get(Calendar.YEAR) - getAge())
                } catch (e: Throwable) {
                    this@RtbBidRequest.debug(
                        "Calculate User year of birth failed " + Log.getStackTraceString(e),
                        Log.ERROR
                    )
                }
            }
        }

        // extra is the same stringer, since JSONStringer calls return their receiver.
        val extra = source.key("ext").`object`()
        with(AppServices.privacySettings) {
            if (regulation == "gdpr") {
                hasConsent(33)?.let {
                    extra.key("consent").value(if (it) "1" else "0")
                }
            }
        }
        // Extra pairs are written in argument order with their values unchanged.
        for (entry in ext) {
            extra.key(entry.first).value(entry.second)
        }
        extra.endObject()

        return source
    }

    /**
     * Closes the impression object and the imp array opened by createImp.
     */
    override fun endImp(source: JSONStringer): JSONStringer {
        return source.endObject().endArray()
    }

    override fun getAuctionId(): String {
        return auctionId
    }

    /**
     * Formats with at most two decimals and an English decimal point, whatever the device locale.
     * Unlike bidfloor, this string rounds rather than truncates: 1.239 gives "1.24", and 3.0 gives
     * "3".
     */
    override fun getFloorStr(): String {
        return DecimalFormat("#.##",
            DecimalFormatSymbols.getInstance(Locale.ENGLISH)
        ).format(floor)
    }

    /**
     * Targeting data is served from the shared app info.
     */
    override val targeting: MediationTargeting
        get() = AppServices.appInfo

    /**
     * Both success callbacks pass the result to notifyAdLoaded with null as the second argument.
     */
    override fun onSuccess(ad: MediationScreenAd) {
        notifyAdLoaded(ad, null)
    }

    override fun onSuccess(bid: MediationAdBid) {
        notifyAdLoaded(bid, null)
    }

    /**
     * Checks run in order: an existing bid response defers to the superclass, then a preset
     * bidding unit is returned. Next, an RTB adapter fetches a bid unless client RTB is disabled.
     * Any other adapter reports a failure and gets null.
     */
    override fun createLoader(adapter: MediationAdapterBase): MediationAdLoader? {
        return when {
            bidResponse != null -> super.createLoader(adapter)
            biddingUnit != null -> biddingUnit
            adapter is MediationRtbAdapter -> {
                // When client RTB is disabled, onFailure is reported and null is returned instead
                // of a loader.
                if (adapter.isClientRtbDisabled) {
                    onFailure(AdError("Client RTB disabled"))
                    null
                } else {
                    adapter.fetchAdBid(this)
                }
            }
            else -> {
                // Adapters that are not MediationRtbAdapter cannot fetch a bid here, so the
                // request fails with this error.
                onFailure(AdError("Fetch ad bid failed for not RTB adapter"))
                null
            }
        }
    }
}
