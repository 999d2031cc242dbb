/*
 * The typed getters for int and long take a fallback value, while the string getter has none and
 * may return null.
 */
package com.velvovik.mediation.core

/** Named values of a configuration or request; keys are matched without case. */
interface MediationParameters {
    fun getParameter(key: String): Any?
    fun getParameterKeys(): Set<String>
    fun getStrParameter(key: String): String?
    fun getIntParameter(key: String, def: Int): Int
    fun getLongParameter(key: String, def: Long): Long
    fun setParameter(key: String, value: Any?)
}
