/*
 * A singleton entry point. buildManager returns a new CASManagerBuilder on each call. The
 * builder's chained with-calls gather the id, ad types, listener and consent flow, and build or an
 * initialize overload then yields a MediationManager. manager, settings and targetingOptions live
 * on the object, so they are shared by the whole process. settings and targetingOptions are
 * created once and never replaced, while manager is a var any caller may set. @JvmStatic lets Java
 * reach each member as a static on CAS.
 */
package com.cleversolutions.ads.android

import android.app.Activity
import android.content.Context
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.AdsSettings
import com.cleversolutions.ads.ConsentFlow
import com.cleversolutions.ads.InitializationListener
import com.cleversolutions.ads.MediationManager
import com.cleversolutions.ads.TargetingOptions
import com.velvovik.internal.mediation.CASManagerBuilder
import com.velvovik.mediation.ContextService
import com.velvovik.sdk.android.BuildConfig

/** The ad SDK's entry: builds a manager for a CAS id, and holds the last one with the shared settings. */
object CAS {

    /** The manager built last. */
    @JvmStatic
    var manager: MediationManager? = null

    @JvmStatic
    val settings = AdsSettings()

    @JvmStatic
    val targetingOptions = TargetingOptions()

    @JvmStatic
    fun buildManager(): ManagerBuilder = CASManagerBuilder()

    /**
     * The version string comes from the BuildConfig generated for the module that holds
     * com.velvovik.sdk.android.
     */
    @JvmStatic
    fun getSDKVersion(): String = BuildConfig.VERSION_NAME

    /**
     * Every with-method returns a builder, so calls chain. build and the initialize overloads end
     * the chain, taking a Context, an Activity or a ContextService.
     */
    interface ManagerBuilder {
        fun withCasId(casId: String): ManagerBuilder
        fun withManagerId(managerId: String): ManagerBuilder
        fun withTestAdMode(value: Boolean): ManagerBuilder
        fun withEnabledAdTypes(flags: Int): ManagerBuilder
        fun withAdTypes(vararg adTypes: AdType): ManagerBuilder
        fun withFramework(name: String, version: String): ManagerBuilder
        fun withMediationExtras(key: String, value: String): ManagerBuilder
        fun withUserID(userID: String): ManagerBuilder
        fun withCompletionListener(listener: InitializationListener): ManagerBuilder
        fun withConsentFlow(flow: ConsentFlow): ManagerBuilder
        fun build(context: Context): MediationManager
        fun initialize(context: Activity): MediationManager
        fun initialize(contextService: ContextService): MediationManager
        fun initialize(context: Context): MediationManager
    }
}
