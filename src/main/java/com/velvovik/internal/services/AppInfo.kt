/*
 * Answers the targeting queries from the Application that the ActivityTracker knows, and reads
 * every value fresh on each access. Before attach, the app fields fall back to empty strings, 0 or
 * null. Ids and addresses that are not gathered are constant empty strings, and the tracking
 * values are derived from the empty advertising id.
 */
package com.velvovik.internal.services

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.telephony.TelephonyManager
import com.velvovik.mediation.MediationTargeting
import java.util.Locale

/**
 * The app the SDK serves and the device it runs on, as ad requests describe them. No advertising
 * or app set id service is on the device here, so those ids are empty and ad tracking counts as
 * limited.
 */
class AppInfo(private val tracker: ActivityTracker) : MediationTargeting {

    val application: Application?
        get() = tracker.application

    /**
     * This is a getter, so every use queries the package manager again; a missing package gives
     * null.
     */
    private val packageInfo
        get() = application?.let {
            try {
                it.packageManager.getPackageInfo(it.packageName, 0)
            } catch (_: PackageManager.NameNotFoundException) {
                null
            }
        }

    /** OpenRTB device type: 5 a tablet (600 dp and wider), 4 a phone. */
    override val deviceType: Int
        get() = if ((application?.resources?.configuration?.smallestScreenWidthDp ?: 0) >= 600) 5 else 4

    /**
     * Empty when the system has no http.agent property.
     */
    override val deviceUserAgent: String
        get() = System.getProperty("http.agent") ?: ""

    override val advertId: String
        get() = ""

    /**
     * Always 1 here, since advertId is always empty.
     */
    @Deprecated("")
    override val advertLimitTracking: Int
        get() = if (advertId.isEmpty()) 1 else 0

    override val deviceIdMD5: String
        get() = ""

    override val secureRequest: Int
        get() = 1

    override val advertIdTracking: Int
        get() = 0

    override val ipV4: String
        get() = ""

    override val ipV6: String
        get() = ""

    private val telephony: TelephonyManager?
        get() = application?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    override val carrierName: String
        get() = telephony?.networkOperatorName ?: ""

    /** The operator's MCC-MNC ("310-260"), when known. */
    val mccmnc: String?
        get() = telephony?.networkOperator?.takeIf { it.length > 3 }?.let { it.substring(0, 3) + "-" + it.substring(3) }

    override val appStoreCategory: String
        get() = ""

    override val appStorePackage: String
        get() = application?.packageName ?: ""

    override val appStoreUrl: String
        get() = ""

    override val blockedIABCategory: Set<String>?
        get() = null

    /**
     * From API 28 the long version code is read; older devices widen the int versionCode. Without
     * package info the result is 0.
     */
    override val appVersionCode: Long
        get() = packageInfo?.let { if (Build.VERSION.SDK_INT >= 28) it.longVersionCode else it.versionCode.toLong() } ?: 0

    override val appVersion: String
        get() = packageInfo?.versionName ?: ""

    override val appName: String
        get() = application?.let { it.packageManager.getApplicationLabel(it.applicationInfo).toString() } ?: ""

    override val appSetId: String
        get() = ""

    /** 1: the app set id is the app's own. */
    val appSetIdScope: Int
        get() = 1

    override val blockedAdDomain: Set<String>?
        get() = null

    override val blockedAdApps: Set<String>?
        get() = null

    /**
     * Uses the country the ad service reported, otherwise the default locale's country; for
     * example, US gives USA. An unknown code makes isO3Country throw, which gives an empty string.
     */
    override val countryIso3: String
        get() = (AppServices.countryCode ?: Locale.getDefault().country).let {
            try {
                Locale("", it).isO3Country
            } catch (_: Throwable) {
                ""
            }
        }

    /** The ad tracking authorisation (3 authorised); 0 here, with no advertising id. */
    val adTrackingState: Int
        get() = if (advertId.isEmpty()) 0 else 3

    /** A user id from the app's own sign-in for ad requests; none is handed to the SDK here. */
    val advancedUserId: String?
        get() = null

    /** The app's store categories, when the configuration names them. */
    val categories: Array<String>?
        get() = null

    /**
     * Reads the screen-layout size bits, so large and xlarge layouts count as tablets, separately
     * from deviceType's 600 dp rule.
     */
    val isTablet: Boolean
        get() = (application?.resources?.configuration?.screenLayout ?: 0) and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
