/*
 * Describes one mediation unit: its adapter source, a label, a settings JSON string and a level,
 * built either directly or from a config JSON object. identifier joins the source name and the
 * label, key builds a format-specific key name, and readSettings parses the settings string under
 * the lock into a MediationSettings. The companion maps the JSON id to a source, creating and
 * caching a new source for any id it does not hold yet.
 */
package com.velvovik.internal.mediation

import com.velvovik.internal.ConfigParser
import com.velvovik.internal.ExceptionLogger
import com.velvovik.internal.TextUtils2
import com.velvovik.internal.content.MediationParametersBase
import com.velvovik.internal.main.SdkState
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.MediationInfo
import com.velvovik.mediation.MediationSettings
import com.cleversolutions.ads.AdSize
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

class MediationUnitInfo(
    val source: AdapterRegistry,
    override val label: String = "",
    override val settings: String = "",
    private val level: Int = 0
) : MediationParametersBase(null), MediationInfo {

    constructor(json: JSONObject) : this(
        resolveSource(json), json.optString("label"),
        json.optString("settings"), json.optInt("lvl", 0)
    )

    /**
     * Returns the source name alone when the label is empty, otherwise the name and label joined
     * by an underscore; source "X" with label "b" gives "X_b".
     */
    override val identifier
        get() = if (label.isEmpty())
            source.name
        else
            source.name + '_' + label

    override fun getUnitLabel() = label

    override fun getLvl() = level

    override fun getNet() = source.name

    override fun getSourceId() = source.id

    /**
     * Any type outside the listed ones returns null. Type 9 (1 or 8) gets the combined prefix, and
     * only for type 1 does the key depend on the size.
     */
    override fun key(name: String, type: Int, size: AdSize?, isMREC: Boolean, allowBanner: Boolean): String? {
        val prefix = when (type) {
            1 -> "banner_"
            2 -> "inter_"
            4 -> "reward_"
            8 -> "native_"
            1 or 8 -> "banner_native_"
            64 -> "appopen_"
            else -> return null
        }
        if (type == 1) {
            if (size == null) return null
            // A height of 250 or more counts as MREC; when the SDK-wide MREC-key switch is on, the
            // key is "mrec_" plus the name whatever isMREC says.
            if (size.height > 249) {
                if (SdkState.useMrecKeys) {
                    return "mrec_" + name
                }
                return if (isMREC) {
                    prefix + name + "MREC"
                } else {
                    prefix + name
                }
            }
            // A leaderboard key needs allowBanner, a height from 90 to 249 and at least the
            // leaderboard width.
            if (allowBanner && size.height > 89 && size.width >= AdSize.LEADERBOARD.width) {
                return prefix + name + "LEAD"
            }
            // Heights from 50 to 89, and leaderboard heights that fail the checks above, get the
            // plain key; anything below 50 returns null.
            if (size.height > 49) {
                return prefix + name
            }
            return null
        }
        return prefix + name
    }

    override fun readSettings(): MediationSettings {
        // The parameters are parsed again on every call while the lock is held, and null
        // parameters give an empty map.
        synchronized(lock) {
            loadParameters()
            val copy = parameters ?: emptyMap()
            return MediationSettings(copy)
        }
    }

    override fun toString(): String {
        return identifier
    }

    override fun loadParameters() {
        val logger = AppServices
        val message = "Invalid json $identifier: $settings"
        try {
            // An empty settings string gives null parameters; a value that is not a JSON object is
            // turned into a JSONException, so it is logged the same way as malformed JSON.
            parameters = if (settings.isNotEmpty()) {
                val value = JSONTokener(settings).nextValue()
                if (value !is JSONObject) {
                    throw JSONException("Unterminated object")
                }
                ConfigParser.parse(value)
            } else null
        } catch (t: Throwable) {
            // Any failure is logged at level 6 with the identifier and the raw settings, and the
            // parameters keep their earlier value, because the assignment never runs.
            ExceptionLogger.log(t, TextUtils2.builderWith(message, ' '), logger, 6)
        }
    }

    companion object {
        private fun resolveSource(json: JSONObject): AdapterRegistry {
            val id = json.optInt("id", -1)
            return when (id) {
                // Ids 14 and 53 map to the same merged source and 29 to the aliased one, without
                // touching the source list.
                14 -> AdapterRegistry.mergedSource
                29 -> AdapterRegistry.aliasedSource
                53 -> AdapterRegistry.mergedSource
                else -> synchronized(AdapterRegistry.lock) {
                    // The lookup and any growth of the list happen under AdapterRegistry.lock; a
                    // missing or negative id makes getOrNull return null, so a new source is
                    // built.
                    var source = AdapterRegistry.sources.getOrNull(id)
                    if (source == null) {
                        val netCode = json.opt("net")?.toString()
                        source = when (netCode) {
                            "AdMob" -> {
                                AdapterRegistry(30, id, "DSPExchange", null, null)
                            }
                            // When there is no net field, the new source is named Custom.
                            null -> {
                                AdapterRegistry(32, id, "Custom", null, null)
                            }
                            else -> {
                                // Known adapters are returned without being cached by id
                                AdapterManager.findAdapterByName(netCode)?.let {
                                    return@synchronized it
                                }
                                AdapterRegistry(32, id, netCode, null, null)
                            }
                        }
                        // New sources are cached only for non-negative ids, and the list is padded
                        // with nulls up to the id: size 3 and id 5 add three nulls before index 5
                        // is set. A negative id gets a new source on every call.
                        if (id >= 0) {
                            AdapterRegistry.sources.run {
                                while (size <= id) {
                                    add(null)
                                }
                                set(id, source)
                            }
                        }
                    }
                    source
                }
            }
        }
    }
}
