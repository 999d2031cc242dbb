/*
 * Builds the JSON body of an OpenRTB 2.x bid request for a network bid and adds a matching version
 * header to the HTTP request. buildRequestBody writes the root object in a fixed order: auction
 * settings, one impression, app, user, regs, device, then block lists. Each section is delegated
 * to an open hook that subclasses can override. Nearly all values come from global state in
 * AppServices and CAS targeting options. The request object only decides the impression type. Each
 * open(...) on the JsonBuilder is matched by a close(...) in the same method, so an override must
 * return the builder at the nesting depth it received.
 */
package com.velvovik.internal.bidding

import android.os.Build
import android.util.Log
import com.velvovik.internal.JsonBuilder
import com.velvovik.internal.content.MediationAdRequestBase
import com.velvovik.internal.mediation.MediationUnitInfo
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.velvovik.mediation.debug
import com.velvovik.sdk.AdFormat
import com.cleversolutions.ads.android.CAS
import java.util.Calendar
import java.util.Locale
import okhttp3.Request

internal abstract class OpenRtbBidRequest(
    data: MediationUnitInfo,
    request: MediationAdRequestBase,
    endpoint: String,
    val openRtbVersion: Int
) : NetworkBidAd(data, request, endpoint) {

    /**
     * False only when trackingLimit equals 1. It gates the ifa field and the advancedUserId
     * fallback in fillUser. addVideoImp reads trackingLimit directly, so overriding this property
     * does not change the skip fields.
     */
    open val isTrackingAllowed: Boolean
        get() = AppServices.privacySettings.trackingLimit != 1

    /**
     * Writes into the impression object that buildRequestBody has already opened. id and tagid are
     * omitted when null. Ad-view formats get instl 0 and a banner object, NATIVE gets instl 0 plus
     * fillNative's own native object, and every other format goes to addVideoImp.
     */
    open fun populateImp(imp: JsonBuilder): Unit = with(imp) {
        auctionId?.let {
            key("id")
            value(it)
        }
        unitId?.let {
            key("tagid")
            value(it)
        }

        val bidFloor = getBidFloor()
        key("bidfloor")
        value(bidFloor)
        key("bidfloorcur")
        value("USD")
        // secure comes from the app info and is paired with a constant exp of 14400.
        putIntPair("secure", AppServices.appInfo.secureRequest,
            "exp", 14400)

        key("rwdd")
        // rwdd is 1 only for REWARDED, including when it falls through to the video branch.
        value(if (request.format == AdFormat.REWARDED) 1 else 0)

        if (request.format.isAdView) {
            key("instl")
            value(0)
            key("banner")
            open(3, "{")
            // Assumes ad-view formats always arrive as MediationBannerAdRequest; any other request
            // type throws ClassCastException here.
            fillBanner(request as MediationBannerAdRequest, this)
            close(3, 5, "}")
        } else if (request.format == AdFormat.NATIVE) {
            key("instl")
            value(0)
            fillNative(request as MediationNativeAdRequest, this)
        } else {
            addVideoImp(this)
        }
    }

    /**
     * Writes instl 1 and a video object with two MIME types and fixed position, placement,
     * duration and linearity values.
     */
    open fun addVideoImp(imp: JsonBuilder): Unit = with(imp) {
        key("instl")
        value(1)
        key("video")
        open(3, "{")
        val mime = arrayOf("video/mp4", "video/3gpp")
        key("mimes")
        open(1, "[")
        for (i in mime.indices) {
            value(mime[i])
        }
        close(1, 2, "]")
        putIntPair("pos", 7, "placement", 5)
        putIntPair("minduration", 5, "maxduration", 61)
        key("linearity")
        value(1)
        // A REWARDED request while trackingLimit is not 1 gets skip 0. Every other case gets skip
        // 1 with skipafter 5, for example a REWARDED request with trackingLimit 1.
        if (request.format == AdFormat.REWARDED &&
            AppServices.privacySettings.trackingLimit != 1
        ) {
            // Rewarded video is not skippable while tracking is not limited.
            key("skip")
            value(0)
        } else {
            putIntPair("skip", 1, "skipafter", 5)
        }
        close(3, 5, "}")
    }

    /**
     * Final, so subclasses shape the body only through the hooks. The root object is opened here
     * and closed just before the string is returned.
     */
    final override fun buildRequestBody(): String {
        val sj = JsonBuilder()
        sj.open(3, "{")
        sj.key("id").value(auctionId)
        sj.key("at").value(1)
        sj.key("tmax").value(4000) // 4 seconds timeout
        // Currency Format: ISO 4217
        sj.key("cur").open(1, "[")
        sj.value("USD")
        sj.close(1, 2, "]")
        // The test flag is present only in test mode and is never written as 0.
        if (AppServices.isTestMode()) {
            sj.key("test").value(1)
        }
        // Impressions Object
        sj.key("imp").open(1, "[")
            .open(3, "{")
        populateImp(sj)
        sj.close(3, 5, "}")
            .close(1, 2, "]")
        // App Object
        sj.key("app").open(3, "{")
        fillApp(sj)
        sj.close(3, 5, "}")
        // User Object
        sj.key("user").open(3, "{")
        fillUser(sj)
        sj.close(3, 5, "}")
        // Regulations Object
        sj.key("regs").open(3, "{")
        val privacySettings = AppServices.privacySettings
        // COPPA is tri-state: null omits the key. gdpr, by contrast, is always written as 0 or 1.
        val coppa = privacySettings.isAppliesCOPPA()
        if (coppa != null) {
            sj.key("coppa").value(if (coppa) 1 else 0)
        }
        val applyGDPR = privacySettings.isAppliesGDPR()
        sj.key("gdpr").value(if (applyGDPR) 1 else 0)
        val consentPrefs = AppServices.cmpPreferences
        // gpp_sid is emitted only when a GPP string exists and the section list is non-null and
        // non-empty.
        consentPrefs.gppString?.let {
            sj.key("gpp").value(it)
            consentPrefs.gppSectionIds?.let { array ->
                if (array.isNotEmpty()) {
                    sj.key("gpp_sid").open(1, "[")
                    for (id in array) {
                        sj.value(id)
                    }
                    sj.close(1, 2, "]")
                }
            }
        }
        // us_privacy is computed only when CCPA applies, and is then written both at regs level
        // and inside regs.ext.
        val consentUSPrivacy = if (privacySettings.isAppliesCCPA()) {
            privacySettings.getUSPrivacyString()
        } else null
        if (consentUSPrivacy != null) {
            sj.key("us_privacy").value(consentUSPrivacy)
        }

        sj.key("ext").open(3, "{")
        sj.key("gdpr").value(if (applyGDPR) 1 else 0)
        if (consentUSPrivacy != null) {
            sj.key("us_privacy").value(consentUSPrivacy)
        }
        // The subclass hook writes inside regs.ext after gdpr and us_privacy. The two closes that
        // follow end ext and then regs.
        fillRegsExt(sj)
        sj.close(3, 5, "}")
        sj.close(3, 5, "}")

        val appInfo = AppServices.appInfo
        // Device Object
        sj.key("device").open(3, "{")
        // Adding geo object
        sj.key("geo").open(3, "{")
        // The same geo data is written again under user by fillUser.
        AppServices.geoInfo.fillGeo(sj)
        sj.close(3, 5, "}")
        sj.key("ua").value(appInfo.deviceUserAgent as Any?)
        sj.key("dnt").value(0)
        // lmt is 0 only when adTrackingState is 3; any other state reports 1.
        sj.key("lmt").value(if (appInfo.adTrackingState == 3) {
            0
        } else 1)
        sj.key("js").value(1)
        // ifEmpty { null } turns empty strings into null, so the key is left out instead of being
        // sent as "".
        appInfo.ipV4.ifEmpty { null }?.let {
            sj.key("ip").value(it)
        }
        appInfo.ipV6.ifEmpty { null }?.let {
            sj.key("ipv6").value(it)
        }
        // The advertising ID is sent only when tracking is allowed and the ID is non-empty.
        if (isTrackingAllowed) {
            appInfo.advertId.ifEmpty { null }?.let {
                sj.key("ifa").value(it)
            }
        }
        sj.key("devicetype").value(appInfo.deviceType)
        sj.key("make").value(Build.MANUFACTURER)
        sj.key("model").value(Build.MODEL)
        sj.key("os").value("Android")
        sj.key("osv").value(Build.VERSION.RELEASE)
        sj.key("language").value(Locale.getDefault().language)
        sj.key("carrier").value(appInfo.carrierName)
        appInfo.mccmnc?.let {
            sj.key("mccmnc").value(it)
        }
        sj.key("connectiontype").value(
            AppServices.connectionInfo.connectionType()
        )
        sj.key("hwv").value(Build.DEVICE)
        // Requires application to be set; a null application throws NullPointerException and
        // aborts the whole body.
        val metrics = AppServices.appInfo.application!!.resources.displayMetrics
        sj.key("w").value(metrics.widthPixels)
        sj.key("h").value(metrics.heightPixels)
        sj.key("pxratio").value(metrics.density)
        sj.key("ppi").value(metrics.densityDpi)
        sj.key("ext").open(3, "{")
        // A non-empty appSetId is sent twice, as ifv and as appsetid, along with its scope. When
        // it is empty, device.ext stays an empty object.
        appInfo.appSetId.ifEmpty { null }?.let {
            sj.key("ifv").value(it)
            sj.key("appsetid").value(it)
            sj.key("appsetidscope").value(appInfo.appSetIdScope)
        }
        sj.close(3, 5, "}")
        sj.close(3, 5, "}")

        // Block lists sit at the root level after device, before the root object is closed.
        addBlockLists(sj)

        sj.close(3, 5, "}")
        return sj.builder.toString()
    }

    override fun createRequest(url: String): Request.Builder {
        val builder = super.createRequest(url)
        // The version is formed as "2." plus the constructor value, so openRtbVersion 5 gives
        // "2.5".
        builder.addHeader("X-OpenRTB-Version", "2." + openRtbVersion)
        return builder
    }

    /**
     * Empty by default. It is called while regs.ext is open, so any keys it writes land in that
     * object.
     */
    open fun fillRegsExt(regsExt: JsonBuilder) {
    }

    /**
     * Each list is written only when non-null. A non-null but empty list still produces an empty
     * array.
     */
    open fun addBlockLists(body: JsonBuilder) {
        val blockCategories = AppServices.appInfo.blockedIABCategory
        if (blockCategories != null) {
            body.key("bcat")
            body.open(1, "[")
            blockCategories.forEach { body.value(it) }
            body.close(1, 2, "]")
        }

        val blockAdvertisers = AppServices.appInfo.blockedAdDomain
        if (blockAdvertisers != null) {
            body.key("badv")
            body.open(1, "[")
            blockAdvertisers.forEach { body.value(it) }
            body.close(1, 2, "]")
        }

        val blockApps = AppServices.appInfo.blockedAdApps
        if (blockApps != null) {
            body.key("bapp")
            body.open(1, "[")
            blockApps.forEach { body.value(it) }
            body.close(1, 2, "]")
        }
    }

    open fun fillUser(user: JsonBuilder) {
        val options = CAS.targetingOptions

        val appInfo = AppServices.appInfo
        // The first non-null candidate wins. For example, with no explicit userID, an empty
        // advertId and an appSetId of "abc", the id is "abc". advancedUserId is considered only
        // when tracking is allowed.
        val userId = options.userID
            ?: appInfo.advertId.ifEmpty { null }
            ?: appInfo.appSetId.ifEmpty { null }
            ?: (if (isTrackingAllowed) appInfo.advancedUserId else null)
            ?: AppServices.defaultUserId
        if (userId != null) {
            user.key("id").value(userId)
        }

        user.key("geo").open(3, "{")
        AppServices.geoInfo.fillGeo(user)
        user.close(3, 5, "}")

        // Gender 1 maps to "M" and 2 to "F". Any other value omits the key.
        if (options.gender == 1) {
            user.key("gender").value("M")
        } else if (options.gender == 2) {
            user.key("gender").value("F")
        }

        // Age
        if (options.age > 0) {
            // The year of birth is the current calendar year minus the age, so age 30 gives that
            // year minus 30. Exceptions are logged at error level and not rethrown.
            try {
                user.key("yob").value(
                    Calendar.getInstance().get(Calendar.YEAR) -
                            options.age
                )
            } catch (e: Throwable) {
                debug(this@OpenRtbBidRequest,
                    "Calculate User year of birth failed "
                            + Log.getStackTraceString(e), Log.ERROR)
            }
        }
    }

    /**
     * privacypolicy is always 1. storeurl and name are omitted when empty. Keywords are sent as
     * one string joined with the default ", " separator.
     */
    open fun fillApp(app: JsonBuilder) {
        // App bundle name
        app.key("bundle").value(
            AppServices.appInfo.application!!.applicationContext.packageName
        )
        // App store URL
        AppServices.appInfo.appStoreUrl.ifEmpty { null }?.let {
            app.key("storeurl").value(it)
        }
        // App Privacy policy exist
        app.key("privacypolicy").value(1)
        // App name
        AppServices.appInfo.appName.ifEmpty { null }?.let {
            app.key("name").value(it)
        }
        // App version
        app.key("ver").value(AppServices.appInfo.appVersion)
        CAS.targetingOptions.keywords?.let {
            app.key("keywords").value(it.joinToString())
        }
        // App categories
        AppServices.appInfo.categories?.let {
            app.key("cat").open(1, "[")
            it.forEach { category -> app.value(category) }
            app.close(1, 2, "]")
        }
    }

    open fun fillBanner(request: MediationBannerAdRequest, banner: JsonBuilder) {
        // Size ids 0, 1 and 2 map to fixed sizes. Any other id copies the width and height of
        // request.adSize.
        when (request.adSizeId) {
            0 -> {
                banner.putIntPair("w", 320, "h", 50)
            }
            1 -> {
                banner.putIntPair("w", 728, "h", 90)
            }
            2 -> {
                banner.putIntPair("w", 300, "h", 250)
            }
            else -> {
                banner.key("w").value(request.adSize.width)
                banner.key("h").value(request.adSize.height)
            }
        }
    }

    open fun fillNative(request: MediationNativeAdRequest, imp: JsonBuilder) {
        // The native spec is built as a JSON string and sent as a string value under
        // native.request, not as a nested object. Asset ids 1 to 11 are unique within it.
        val spec = ("{\"native\":" +
                "{\"ver\":\"1.2\"," +
                "\"context\":1," +  // Context == Content-Centric
                "\"privacy\":1," +  // Request the AdChoices icon
                "\"eventtrackers\":" +
                "[{\"event\":1,\"methods\":[1,2]}]," +  // Require: { Impression Event + Image Pixel & JavaScript Tag }.
                "\"assets\":" +
                "[{\"id\":1,\"title\":{\"len\":140}}," +  // Request a 140 char title.
                "{\"id\":2,\"img\":{\"type\":1,\"hmin\":50,\"wmin\":50}}," +  // Request an Icon Image of at least 50 x 50
                "{\"id\":3,\"img\":{\"type\":3,\"hmin\":200,\"wmin\":200}}," +  // Request an Image of at least 200 x 200
                "{\"id\":4,\"data\":{\"type\":1,\"len\":25}}," +  // Request a short 'sponsored by' string.
                "{\"id\":5,\"data\":{\"type\":2,\"len\":140}}," +  // Request an extended description.
                "{\"id\":6,\"data\":{\"type\":3}}," +  // The numeric rating of the app.
                "{\"id\":7,\"data\":{\"type\":4}}," +  // The formatted number of downloads / installs (e.g. 1000+).
                "{\"id\":8,\"data\":{\"type\":6}}," +  // Price of app (as number). May be an Integer value or a decimal value, depending on the currency.
                "{\"id\":9,\"data\":{\"type\":11,\"len\":25}}," +  // A string representing this call to action. (e.g. “Install”).
                "{\"id\":10,\"data\":{\"type\":12,\"len\":25}}," +  // Display URL for the clickable (used like vanity URL). The shown display name and the link that is clicked on are different.
                "{\"id\":11,\"video\":" +  // Request a Video
                "{\"mimes\":[\"video\\/mp4\"]," +
                "\"minduration\":0," +
                "\"maxduration\":60," +
                "\"protocols\":[2,3]}}]}}")
        imp.key("native")
        imp.open(3, "{")
        // The builder stores the whole spec as one string value, and "ver" is repeated outside it.
        imp.key("request").value(spec)
        imp.key("ver").value("1.2")
        imp.close(3, 5, "}")
    }

    companion object {
        @JvmStatic
        fun isPortrait(): Boolean {
            AppServices.appInfo.application!!.resources.displayMetrics.run {
                return heightPixels > widthPixels
            }
        }

        @JvmStatic
        fun fillSizeByOrientation(portrait: Boolean, body: JsonBuilder) {
            val type = AppServices.appInfo.deviceType
            val usePhoneSize = type == 1 || type == 4

            val smallSize: Int
            val largeSize: Int
            if (usePhoneSize) {
                smallSize = 320
                largeSize = 480
            } else {
                smallSize = 768
                largeSize = 1024
            }
            if (portrait) {
                body.putIntPair("w", smallSize, "h", largeSize)
            } else {
                body.putIntPair("w", largeSize, "h", smallSize)
            }
        }
    }
}
