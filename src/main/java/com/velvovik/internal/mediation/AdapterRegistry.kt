/*
 * Maps network ids to adapters that are built lazily. The companion fills a fixed 34-slot table,
 * indexed by adapter id, with the known networks and three built-in entries (Direct, Custom, CAS).
 * It then copies the table into sources, so a source id indexes its entry. getAdapter loads the
 * adapter class by reflection the first time creation is allowed, and it caches the result even
 * when that result is the invalid fallback. Id 33 is always served through Managers instead.
 */
package com.velvovik.internal.mediation

import com.velvovik.internal.content.MediationInitRequest
import com.velvovik.internal.loadClassByName
import com.velvovik.internal.main.AdapterRegistry as Managers
import com.velvovik.mediation.core.MediationAdapterBase

/**
 * A network the mediation knows: its id (the source id units and ads carry), the adapter that
 * serves it ([level]: the id of the adapter implementation), its name, and the adapter's class
 * (`com.velvovik.adapters.<package>.<className>Adapter`, or the alternative name), which is
 * loaded and made once, on first use. A network whose adapter is not in the build is served by
 * [InvalidMediationAdapter].
 */
class AdapterRegistry(
    val level: Int,
    val id: Int,
    val name: String,
    val className: String?,
    val altClassName: String?,
    private val packageName: String? = className?.lowercase(),
    /** The adapter version the configuration was made for. */
    val version: String = ""
) {
    @Volatile
    var adapter: MediationAdapterBase? = null

    /** The adapter, made now if it is not yet and [create] allows. */
    fun getAdapter(create: Boolean): MediationAdapterBase {
        // MAIN's lookup never reads or writes the cached adapter field.
        if (id == 33) return Managers.getOrCreateAdapter(Managers.currentCasId)
        adapter?.let { return it }
        // Without create, the invalid adapter is returned but not cached, so a later call with
        // create can still build the real one.
        if (!create) return InvalidMediationAdapter
        // Double-checked locking: the volatile read above skips the lock once the adapter is
        // built, and the second read inside the lock keeps two threads from both instantiating it.
        synchronized(registryLock) {
            adapter?.let { return it }
            // Tries className first, then altClassName, both in the same package. An invalid
            // result is cached too, so a missing class is not searched for again.
            val made = instantiate(className) ?: instantiate(altClassName) ?: InvalidMediationAdapter
            // Only a real adapter gets level as its adapter id; the shared invalid object is left
            // unchanged.
            if (made !== InvalidMediationAdapter) made.config.adapterId = level
            adapter = made
            return made
        }
    }

    /** The adapter's initialisation request, which holds its remote settings. */
    fun loadParameters(): MediationInitRequest = getAdapter(true).config

    private fun instantiate(name: String?): MediationAdapterBase? {
        if (name == null || packageName == null) return null
        // For add(0, ...) this builds com.velvovik.adapters.google.GoogleAdapter.
        val type = loadClassByName("com.velvovik.adapters.$packageName.${name}Adapter") ?: return null
        return try {
            // Needs a no-argument constructor that can be called. Any failure, or a class that is
            // not a MediationAdapterBase, gives null.
            type.getDeclaredConstructor().newInstance() as? MediationAdapterBase
        } catch (_: Throwable) {
            null
        }
    }

    override fun toString() = name

    companion object {
        @JvmField
        val registryLock = Any()

        @JvmField
        val lock = Any()

        /** The networks with an adapter, by adapter id. */
        @JvmField
        val adapters: Array<AdapterRegistry?> = arrayOfNulls(34)

        /**
         * This is the same array as adapters, not a copy.
         */
        @JvmField
        val adapterList = adapters

        /** The networks units name, by source id: the known ones, then those named by units only (custom, exchange). */
        @JvmField
        val sources = ArrayList<AdapterRegistry?>()

        /** The manager's own network. */
        @JvmField
        val MAIN = AdapterRegistry(33, 33, "CAS", null, null)

        /** A custom network, for unknown ids. */
        @JvmField
        val fallback = AdapterRegistry(32, 32, "Custom", null, null)

        /** The direct ad the configuration links to. */
        @JvmField
        val DIRECT = AdapterRegistry(31, 31, "Direct", null, null)

        /**
         * Runs after MAIN, fallback and DIRECT are set, because companion properties initialise in
         * declaration order. If those three were declared below this block, slots 31 to 33 would
         * hold nulls. mergedSource must stay below this block for the same reason.
         */
        init {
            fun add(id: Int, name: String, className: String, packageName: String, version: String) {
                adapters[id] = AdapterRegistry(id, id, name, className, null, packageName, version)
            }
            add(0, "AdMob", "Google", "google", com.velvovik.sdk.android.BuildConfig.ADAPTER_GOOGLE)
            add(1, "Vungle", "Vungle", "vungle", com.velvovik.sdk.android.BuildConfig.ADAPTER_VUNGLE)
            add(3, "Chartboost", "Chartboost", "chartboost", com.velvovik.sdk.android.BuildConfig.ADAPTER_CHARTBOOST)
            add(4, "UnityAds", "Unity", "unity", com.velvovik.sdk.android.BuildConfig.ADAPTER_UNITY)
            add(5, "AppLovin", "AppLovin", "applovin", com.velvovik.sdk.android.BuildConfig.ADAPTER_APPLOVIN)
            add(10, "InMobi", "InMobi", "inmobi", com.velvovik.sdk.android.BuildConfig.ADAPTER_INMOBI)
            add(11, "DTExchange", "DTExchange", "dtexchange", com.velvovik.sdk.android.BuildConfig.ADAPTER_FYBER)
            add(14, "IronSource", "IronSource", "ironsource", com.velvovik.sdk.android.BuildConfig.ADAPTER_IRONSOURCE)
            add(19, "Bigo", "Bigo", "bigo", com.velvovik.sdk.android.BuildConfig.ADAPTER_BIGO)
            add(23, "Mintegral", "Mintegral", "mintegral", com.velvovik.sdk.android.BuildConfig.ADAPTER_MINTEGRAL)
            add(30, "DSPExchange", "Exchange", "exchange", com.velvovik.sdk.android.BuildConfig.ADAPTER_EXCHANGE)
            adapters[31] = DIRECT
            adapters[32] = fallback
            adapters[33] = MAIN
            // Copies all 34 slots, nulls included, so sources[id] matches adapters[id] for ids 0
            // to 33.
            sources.addAll(adapters)
        }

        /** IronSource and its LevelPlay mediation (53) are one network. */
        @JvmField
        val mergedSource = adapters[14]!!

        /** Verve, which units name by another id. */
        @JvmField
        val aliasedSource = AdapterRegistry(29, 29, "Verve", null, null)
    }
}
