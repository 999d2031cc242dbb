/*
 * Stores mediation parameters under lowercased keys and fills the map lazily through
 * loadParameters on the first read or write. Every access to the map happens under one lock, and
 * the typed getters convert whatever value is stored.
 */
package com.velvovik.internal.content

import com.velvovik.mediation.core.MediationParameters

abstract class MediationParametersBase(
    var parameters: HashMap<String, Any>?
) : MediationParameters {

    val lock = Any()

    /**
     * Numbers are truncated and strings are parsed as doubles first. For example, "3.7" gives 3,
     * while "abc" or a Boolean gives def.
     */
    final override fun getIntParameter(key: String, def: Int): Int {
        return when (val result = getParameter(key)) {
            is Int -> result
            is Number -> result.toInt()
            is String -> try {
                result.toDouble().toInt()
            } catch (ignored: NumberFormatException) {
                def
            }
            else -> def
        }
    }

    final override fun getLongParameter(key: String, def: Long): Long {
        return when (val result = getParameter(key)) {
            is Long -> result
            is Number -> result.toLong()
            is String -> try {
                result.toDouble().toLong()
            } catch (ignored: NumberFormatException) {
                def
            }
            else -> def
        }
    }

    override fun getParameter(key: String): Any? = synchronized(lock) {
        if (parameters == null) loadParameters()
        // If loadParameters leaves the map null, every key reads as absent.
        val params = parameters ?: return@synchronized null
        params[key.lowercase()]
    }

    override fun getParameterKeys(): Set<String> = synchronized(lock) {
        if (parameters == null) loadParameters()
        parameters?.keys ?: emptySet()
    }

    // Called while parameters are still null so subclasses can fill them lazily.
    open fun loadParameters() {
    }

    final override fun getStrParameter(key: String): String? {
        return getParameter(key)?.toString()
    }

    final override fun setParameter(key: String, value: Any?) {
        synchronized(lock) {
            key.lowercase().let { safeKey ->
                if (value == null) {
                    parameters?.remove(safeKey)
                } else {
                    if (parameters == null) loadParameters()
                    if (parameters == null) parameters = HashMap()
                    parameters?.set(safeKey, value)
                }
            }
        }
    }

    fun removeParameter(key: String): Any? = synchronized(lock) {
        // Like get and set, the key is lowercased here, so mixed-case keys match
        // stored entries.
        parameters?.remove(key.lowercase())
    }

    fun getBoolParameterOrNull(key: String): Boolean? {
        val value = getIntParameter(key, -1)
        // Missing, unparsable and negative values give null, 0 gives false, and any positive value
        // gives true.
        return if (value < 0) null else value != 0
    }

    // A missing or negative value counts as enabled.
    fun isParameterEnabled(key: String): Boolean {
        return getIntParameter(key, -1) != 0
    }
}
