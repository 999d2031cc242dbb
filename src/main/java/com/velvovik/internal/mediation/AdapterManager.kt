/*
 * Looks up adapter registry entries by name or numeric id, and applies SDK-wide changes to them:
 * remote configuration from a JSON array, the mute-sounds flag and disabling by class name.
 * Configuration first clears every adapter's parameters under the registry lock, then merges each
 * JSON entry under that adapter's own config lock. Disabling replaces a registry's adapter with
 * InvalidMediationAdapter, which later configuration skips.
 */
package com.velvovik.internal.mediation

import android.util.Log
import com.velvovik.internal.ConfigParser
import com.velvovik.internal.ExceptionLogger
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.debug
import com.velvovik.sdk.base.CASHandler
import org.json.JSONArray

internal object AdapterManager {

    /**
     * Linear scan that returns the first non-null entry whose name matches exactly, or null when
     * none does.
     */
    fun findAdapterByName(name: String): AdapterRegistry? {
        val list = AdapterRegistry.adapterList
        var index = 0
        val count = list.size
        while (index < count) {
            val adapter = list[index++]
            if (adapter != null && adapter.name == name) return adapter
        }
        return null
    }

    fun getAdapter(adapterId: Int): AdapterRegistry {
        // Negative or out-of-range ids and null slots resolve to the fallback entry instead of
        // throwing.
        return AdapterRegistry.adapters.getOrNull(adapterId) ?: AdapterRegistry.fallback
    }

    fun applyConfig(array: JSONArray?) {
        // Parameters are cleared before the null check, so passing null drops all previously
        // applied configuration.
        synchronized(AdapterRegistry.registryLock) {
            for (entry in AdapterRegistry.adapters) {
                entry?.adapter?.config?.parameters = null
            }
        }
        if (array == null) return
        val length = array.length()
        val logger = AppServices.instance

        for (index in 0 until length) {
            try {
                val json = array.optJSONObject(index) ?: continue
                // A missing id becomes -1, which getAdapter maps to the fallback entry.
                val adapterId = json.optInt("id", -1)
                // The adapter is made if it is not yet; ids that resolve to
                // InvalidMediationAdapter are skipped.
                val adapter = getAdapter(adapterId).getAdapter(true)
                if (adapter !== InvalidMediationAdapter) {
                    synchronized(adapter.config.lock) {
                        val parameters = adapter.config.parameters
                        // Since every map was cleared above, a non-null map here means an earlier
                        // array entry had the same id; its keys are merged in lowercase, and later
                        // values overwrite earlier ones.
                        if (parameters != null) {
                            for (key in json.keys()) {
                                parameters.put(key.lowercase(), json[key])
                            }
                        } else {
                            adapter.config.parameters = ConfigParser.parse(json)
                        }
                    }
                }
            } catch (e: Throwable) {
                // A bad entry is logged and skipped, so the remaining entries are still applied.
                ExceptionLogger.log(e, "Configure adapter ", logger, 6)
            }
        }
    }

    fun setMuteSounds(mute: Boolean) {
        // The change runs later on CASHandler, not on the caller's thread.
        CASHandler.post {
            applyMuteSounds(mute)
        }
    }

    fun applyMuteSounds(mute: Boolean) {
        for (registry in AdapterRegistry.adapters) {
            val adapter = registry?.adapter ?: continue
            try {
                // Only initialized adapters are notified; a failure in one is logged at WARN and
                // does not stop the others.
                if (adapter.isInitialized) {
                    adapter.onMuteAdSoundsChanged(mute)
                }
            } catch (e: Throwable) {
                debug(adapter, "Update mute sounds ${Log.getStackTraceString(e)}", Log.WARN)
            }
        }
    }

    fun disableAdapters(classNames: List<String>, disabledBy: String) {
        synchronized(AdapterRegistry.registryLock) {
            // For each class name, only the first registry whose className or altClassName matches
            // is disabled; the scan then stops, so later matches are left untouched.
            for (className in classNames) {
                var index = 0
                val count = AdapterRegistry.adapterList.size
                while (index < count) {
                    val registry = AdapterRegistry.adapterList[index++] ?: continue
                    if (registry.className == className ||
                        registry.altClassName == className) {
                        debug(AppServices.instance, "${registry.className} Adapter disabled by $disabledBy", Log.DEBUG)
                        registry.adapter = InvalidMediationAdapter
                        break
                    }
                }
            }
        }
    }
}
