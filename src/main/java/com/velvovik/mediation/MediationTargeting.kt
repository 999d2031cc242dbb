package com.velvovik.mediation

/**
 * Application and user information.
 */
interface MediationTargeting {

    /**
     * Left without a doc comment here, so the encoding of this value is not defined in this
     * interface.
     */
    val deviceType: Int

    /**
     * A browser user agent string of the device.
     */
    val deviceUserAgent: String

    /**
     * The advertising ID of the device (AdID/GAID or AFAI).
     */
    val advertId: String

    /**
     * Indicates whether the user requests not to be tracked.
     */
    @Deprecated("")
    val advertLimitTracking: Int

    /**
     * The MD5 hashed value of device [advertId].
     */
    val deviceIdMD5: String

    /**
     * The preference to be SSL (secure) capable.
     * 1 for yes (SSL-enabled), 0 for no (not SSL-enabled)
     */
    val secureRequest: Int

    /**
     * Indicator of advertising preference.
     * 1 for DNT ("Do Not Track")
     * 0 for "Track"
     */
    val advertIdTracking: Int

    /**
     * The Device IPv4 address.
     */
    val ipV4: String

    /**
     * The Device IPv6 address.
     */
    val ipV6: String

    /**
     * The mobile carrier as specified by **MNC codes** (string).
     */
    val carrierName: String

    /**
     * The application store category.
     * Such as "Games"
     */
    val appStoreCategory: String

    /**
     * The application identifier such as Android `com.example.app`
     */
    val appStorePackage: String

    /**
     * The application store URL for the app to be downloaded.
     */
    val appStoreUrl: String

    /**
     * A list of IAB content categories that are blocked and will not be rendered.
     */
    val blockedIABCategory: Set<String>?

    /**
     * A integer representing the key-level unique application version.
     */
    val appVersionCode: Long

    /**
     * A string representing the version (visible to user) of the application.
     */
    val appVersion: String

    /**
     * The application name.
     */
    val appName: String

    /**
     * An identifier that is linked to the app developer account in any app store.
     */
    val appSetId: String

    /**
     * List of top-level domains from which to host an ad.
     */
    val blockedAdDomain: Set<String>?

    /**
     * List of APP IDs (exp. `com.appname.android`) from which no ad should be intended.
     */
    val blockedAdApps: Set<String>?

    /**
     * Three-letter ISO 3166-1 alpha-3 code for the country in which the impression will be shown.
     */
    val countryIso3: String

}
