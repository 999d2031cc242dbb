/*
 * Collects manager settings through chained calls that each store a value and return the same
 * builder, then build turns them into a MediationManager. build checks the process and the CAS ID,
 * publishes the chosen manager as CAS.manager and posts further setup to CASHandler. The
 * companion's initializeManager pushes the builder's extras, framework tag, consent settings, test
 * flag and completion listener into AppServices and the adapter registry, then asks the adapter to
 * initialize. The fields stay public and mutable so that step can read them after build has
 * returned.
 */
package com.velvovik.internal.mediation

import android.app.Activity
import android.content.Context
import android.util.Log
import com.velvovik.internal.content.DispatchRunnable
import com.velvovik.internal.main.AdapterRegistry
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.debug
import com.velvovik.sdk.CASUtilities
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.ConsentFlow
import com.cleversolutions.ads.InitialConfiguration
import com.cleversolutions.ads.InitializationListener
import com.cleversolutions.ads.MediationManager
import com.cleversolutions.ads.android.CAS

class CASManagerBuilder : CAS.ManagerBuilder {

    /**
     * Empty until withCasId or withManagerId sets it; build treats empty as an error unless test
     * mode is on, in which case it becomes "demo".
     */
    var casId: String = ""
    var testAdMode: Boolean = false
    /**
     * Bit mask of enabled ad types passed to a new MediationManagerImpl; zero if no setter is
     * called.
     */
    var adTypesFlags = 0
    var completionListener: InitializationListener? = null
    var consentFlow: ConsentFlow? = null
    var frameworkName: String? = null
    var frameworkVersion: String? = null
    /**
     * Copied key by key into AppServices.mediationExtras by initializeManager; a repeated key
     * keeps its last value.
     */
    val mediationExtras = HashMap<String, String>()

    override fun withCasId(casId: String): CAS.ManagerBuilder {
        this.casId = casId
        return this
    }

    /**
     * Routes through withCasId, so both setters write the same field.
     */
    override fun withManagerId(managerId: String): CAS.ManagerBuilder {
        return withCasId(managerId)
    }

    override fun withTestAdMode(value: Boolean): CAS.ManagerBuilder {
        testAdMode = value
        return this
    }

    /**
     * Replaces the whole mask with the caller's flags, discarding anything set by withAdTypes.
     */
    override fun withEnabledAdTypes(flags: Int): CAS.ManagerBuilder {
        adTypesFlags = flags
        return this
    }

    override fun withAdTypes(vararg adTypes: AdType): CAS.ManagerBuilder {
        // Resetting first makes a second withAdTypes call replace the mask rather than add to it;
        // with no arguments the mask ends at zero. Example: types whose toFlag values are 1 and 2
        // give 3.
        adTypesFlags = 0
        adTypes.forEach { type ->
            adTypesFlags = adTypesFlags or type.toFlag()
        }
        return this
    }

    override fun withFramework(name: String, version: String): CAS.ManagerBuilder {
        frameworkName = name
        frameworkVersion = version
        return this
    }

    override fun withMediationExtras(key: String, value: String): CAS.ManagerBuilder {
        mediationExtras[key] = value
        return this
    }

    /**
     * Writes the global targeting options at once instead of storing the value, so it is set even
     * if build is never called.
     */
    override fun withUserID(userID: String): CAS.ManagerBuilder {
        CAS.targetingOptions.userID = userID
        return this
    }

    override fun withCompletionListener(listener: InitializationListener): CAS.ManagerBuilder {
        completionListener = listener
        return this
    }

    override fun withConsentFlow(flow: ConsentFlow): CAS.ManagerBuilder {
        consentFlow = flow
        return this
    }

    override fun build(context: Context): MediationManager {
        // Outside the main process no real manager is made: an error code is recorded and a
        // manager that does nothing is returned.
        if (!CASUtilities.isMainProcess(context)) {
            AppServices.errorInitCode = 4
            return DisabledMediationManager(casId)
        }
        // An empty ID is fatal only outside test mode; in test mode it is replaced by "demo",
        // which initializeManager also treats as test mode.
        if (casId.isEmpty()) {
            if (!testAdMode) {
                AppServices.debug(
                    "The CAS ID cannot be empty. " +
                            "You can use `CAS.buildManager().withCasId(BuildConfig.APPLICATION_ID)` " +
                            "to set CAS ID for your application.",
                    Log.ERROR
                )
                // Without a listener the error is thrown; with one, the listener is called at once
                // with a do-nothing manager, and build returns that manager.
                if (completionListener == null) {
                    throw RuntimeException(
                        "The CAS ID cannot be empty. " +
                                "You can use `CAS.buildManager().withCasId(BuildConfig.APPLICATION_ID)` " +
                                "to set CAS ID for your application."
                    )
                }
                val manager = DisabledMediationManager("Invalid")
                completionListener?.onCASInitialized(
                    InitialConfiguration(
                        "Not registered ID",
                        manager, null, false, 10
                    )
                )
                return manager
            }
            casId = "demo"
        }
        // Returns the manager already attached to the adapter registered for this ID if there is
        // one; otherwise a new one is created with the type mask.
        val adapter = AdapterRegistry.findAdapter(casId)
        val manager = adapter?.manager ?: MediationManagerImpl(casId, adTypesFlags)
        // Published before the setup posted below has run, so callers can reach the manager
        // immediately.
        CAS.manager = manager
        // The builder, the manager and the context are handed to CASHandler in a runnable rather
        // than set up inline.
        CASHandler.post(DispatchRunnable(this, 3, manager, context))
        return manager
    }

    override fun initialize(context: Activity): MediationManager {
        return build(context)
    }

    override fun initialize(contextService: ContextService): MediationManager {
        // Prefers the current activity and falls back to the application context when there is
        // none.
        return build(contextService.activityOrNull ?: contextService.application)
    }

    override fun initialize(context: Context): MediationManager {
        return build(context)
    }

    companion object {

        /**
         * Applies a builder's settings to a manager and starts its adapter; AppServices.initialize
         * must run before the consent flow manager is read, and the completion listener is only
         * queued on the adapter here, not called.
         */
        @JvmStatic
        fun initializeManager(
            builder: CASManagerBuilder,
            manager: MediationManagerImpl,
            context: Context
        ) {
            if (builder.mediationExtras.isNotEmpty()) {
                val iterator = builder.mediationExtras.iterator()
                while (iterator.hasNext()) {
                    iterator.next().let {
                        AppServices.mediationExtras[it.key] = it.value
                    }
                }
            }

            // The framework tag is name plus "_" plus version, cut to 25 characters; for example
            // "app" and "1.2" give "app_1.2". A version without a name is ignored, and a name
            // without a version is stored alone.
            var version = builder.frameworkName
            if (version != null) {
                val frameworkVersion = builder.frameworkVersion
                if (frameworkVersion != null) {
                    version = version + "_" + frameworkVersion
                }
                AppServices.mediationFramework = version
                AppServices.mediationFramework = version.take(25)
            }

            AppServices.initialize(context)
            val flowManager = AppServices.consentFlowManager
            // Builder consent settings only touch a flow that is already pending; without a
            // builder flow the pending one is left as is.
            flowManager.pendingFlow?.let { activeFlow ->
                val defaultFlow = builder.consentFlow
                if (defaultFlow != null) {
                    // A disabled builder flow drops the pending flow so it is not presented
                    // automatically.
                    if (!defaultFlow.isEnabled) {
                        flowManager.debug("Auto present disabled", Log.DEBUG)
                        flowManager.pendingFlow = null
                    } else {
                        // Only non-null builder values override the pending flow, while the two
                        // debug settings are always copied.
                        defaultFlow.dismissListener?.let {
                            activeFlow.setDismissListener(it)
                        }
                        defaultFlow.uiContext?.let {
                            activeFlow.setUiContext(it)
                        }
                        defaultFlow.privacyPolicyUrl?.let {
                            activeFlow.setPrivacyPolicyUrl(it)
                        }
                        activeFlow.debugGeography = defaultFlow.debugGeography
                        activeFlow.forceTesting = defaultFlow.forceTesting
                    }
                }
            }

            // Test mode is on when requested or when the ID is "demo", which build substitutes for
            // an empty ID in test mode.
            AppServices.setTestMode(
                builder.testAdMode || manager.managerID == "demo"
            )

            // Initialize Adapter
            AdapterRegistry.getOrCreateAdapter(manager.managerID).apply {
                this.manager = manager
                builder.completionListener?.let {
                    // The list is created on first need; each call that carries a listener adds
                    // one more entry.
                    if (initListeners == null) initListeners = ArrayList()
                    initListeners?.add(it)
                }
                // requestInit may return null, in which case no initialization is started here.
                config.requestInit(manager.managerID, null)?.initialize()
            }
        }
    }
}
