package com.velvovik.internal.services

import android.content.SharedPreferences

/**
 * What the user chose in the consent flow (kept in the SDK's preferences: 1 consent given,
 * 2 refused, 0 not asked), and which privacy regulation applies where the user is ("gdpr",
 * "ccpa", "" none; null until the ad service said).
 */
class PrivacySettings(private val preferences: () -> SharedPreferences?) {

    @Volatile
    var regulation: String? = null

    val consentStatus: Int
        get() = preferences()?.getInt(KEY_CONSENT, 0) ?: 0

    val isAppliesGDPR: Boolean
        get() = regulation == "gdpr"

    val isAppliesCCPA: Boolean
        get() = regulation == "ccpa"

    /** Where a regulation applies: 0 (ask) while the user has not chosen, else 3 (obtained). */
    val fallbackStatus: Int
        get() = if (consentStatus == 0) 0 else 3

    /**
     * Takes a consent platform's result: the user's choice (1 consent, 2 refusal) is kept and the
     * flow counts as obtained (3); any other status ends the flow as it is.
     */
    fun resolvePlatform(status: Int): Int {
        if (status != 1 && status != 2) return status
        preferences()?.edit()?.putInt(KEY_CONSENT, status)?.apply()
        return 3
    }

    companion object {
        const val KEY_CONSENT = "consent_status"
    }
}
