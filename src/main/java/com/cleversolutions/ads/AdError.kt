/*
 * An error value for ads: a numeric code plus a message, with shared instances for the common
 * codes.
 */
package com.cleversolutions.ads

/**
 * Why an ad could not be loaded or shown. [code] groups the causes the mediation acts on (a unit
 * that did not fill is penalised, a timeout keeps the ad it has, a missing connection retries
 * sooner); [message] says what happened, by default the text of the code.
 */
open class AdError(val code: Int, message: String?) {

    constructor(code: Int) : this(code, null)

    /**
     * An error built from a message alone gets code 0, for which describe has no text of its own.
     */
    constructor(message: String?) : this(0, message)

    /**
     * A null message falls back to the code's text; for example, AdError(3).message is "No Fill".
     * Unlisted codes such as 0 or 5 give "Internal error".
     */
    val message: String = message ?: describe(code)

    override fun toString(): String = message

    companion object {
        /**
         * These shared instances are created once, when the companion object loads.
         */
        @JvmField val NOT_READY = AdError(1)
        @JvmField val NO_FILL = AdError(3)
        @JvmField val EXPIRED = AdError(4)
        @JvmField val REACHED_CAP = AdError(6)
        @JvmField val NOT_INITIALIZED = AdError(7)
        @JvmField val TIMEOUT = AdError(8)
        @JvmField val NO_CONNECTION = AdError(9)

        fun describe(code: Int): String = when (code) {
            1 -> "Ad are not ready. You need to call Load ads or use one of the automatic cache mode."
            2 -> "The ad can not be filled here"
            3 -> "No Fill"
            4 -> "The ad has expired"
            6 -> "Reached cap for user"
            7 -> "Ad network not initialized"
            8 -> "Timeout"
            9 -> "No internet connection detected"
            10 -> "Invalid configuration"
            11 -> "Ad loading is postponed by the interval between loads"
            12 -> "Another ad is already being shown"
            13 -> "The application is not in the foreground"
            else -> "Internal error"
        }
    }
}
