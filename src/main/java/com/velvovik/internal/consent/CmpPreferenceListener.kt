/*
 * Tracks consent values that a consent management platform writes to SharedPreferences under IAB
 * keys, and keeps the latest value of each in public fields. On each change callback it re-reads
 * only the key that changed, caches it, and logs the new value when debug mode is on. A null key,
 * which Android delivers when the preferences are cleared, resets the TCF and US privacy fields.
 * GPP section ids arrive as an underscore-separated string and are parsed into an int array. The
 * companion object also turns a numeric CMP id into a display name for logs.
 */
package com.velvovik.internal.consent

import android.content.SharedPreferences
import android.util.Log
import com.velvovik.internal.services.AppServices
import com.velvovik.mediation.debug

class CmpPreferenceListener : SharedPreferences.OnSharedPreferenceChangeListener {

    var purposeConsents: String? = null
    var tcString: String? = null
    var uspString: String? = null
    var gppString: String? = null

    var policyVersion: Int = 0
    var cmpSdkVersion: Int = 0
    var cmpSdkId: Int = 0

    /**
     * Null when the key is absent or stored as a negative number; otherwise true only for the
     * stored value 1.
     */
    var gdprApplies: Boolean? = null

    /**
     * Null when the key is absent; an empty array when no part of the string parses as an integer.
     */
    var gppSectionIds: IntArray? = null

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // A null key resets the TCF and US privacy fields to their defaults and stops there.
        if (key == null) {
            purposeConsents = null
            tcString = null
            uspString = null
            policyVersion = 0
            cmpSdkVersion = 0
            cmpSdkId = 0
            gdprApplies = null
            return
        }
        // Keys without the IAB prefix are ignored, and IAB keys not listed below fall through with
        // no change.
        if (key.startsWith("IAB")) {
            when (key) {
                "IABTCF_TCString" -> {
                    tcString = sharedPreferences.getString(key, null)
                    logValue(key, tcString)
                }
                "IABTCF_gdprApplies" -> {
                    // The default of -1 marks a missing key, so any negative value maps to null.
                    // For example, 1 gives true, while 0 or 2 give false.
                    val applies = sharedPreferences.getInt(key, -1)
                    gdprApplies = if (applies < 0) null else applies == 1
                    logValue(key, gdprApplies)
                }
                "IABTCF_CmpSdkID" -> {
                    cmpSdkId = sharedPreferences.getInt(key, 0)
                    logValue(key, cmpSdkId)
                }
                "IABTCF_CmpSdkVersion" -> {
                    cmpSdkVersion = sharedPreferences.getInt(key, 0)
                    logValue(key, cmpSdkVersion)
                }
                "IABTCF_PolicyVersion" -> {
                    policyVersion = sharedPreferences.getInt(key, 0)
                    logValue(key, policyVersion)
                }
                "IABTCF_PurposeConsents" -> {
                    purposeConsents = sharedPreferences.getString(key, null)
                    logValue(key, purposeConsents)
                }
                "IABUSPrivacy_String" -> {
                    uspString = sharedPreferences.getString(key, null)
                    logValue(key, uspString)
                }
                "IABGPP_HDR_GppString" -> {
                    gppString = sharedPreferences.getString(key, null)
                    logValue(key, gppString)
                }
                "IABGPP_GppSID" -> {
                    // Handled by a separate method because the value must be split and parsed into
                    // ints.
                    parseGppSids(sharedPreferences)
                }
            }
        }
    }

    fun parseGppSids(preferences: SharedPreferences) {
        val value = preferences.getString("IABGPP_GppSID", null)
        if (value == null) {
            gppSectionIds = null
        } else {
            logValue("IABGPP_GppSID", value)
            val parsedSID = ArrayList<Int>()
            // Parts that are not integers are skipped, so "2_x_7" yields [2, 7] and an empty
            // string yields an empty array.
            for (id in value.split('_')) {
                id.toIntOrNull()?.let {
                    parsedSID.add(it)
                }
            }
            gppSectionIds = parsedSID.toIntArray()
        }
    }

    companion object {
        /**
         * Logs only in debug mode, through the consent flow manager's debug unit at verbose level.
         */
        fun logValue(key: String, value: Any?) {
            if (AppServices.isDebugMode()) {
                debug(AppServices.consentFlowManager, "(D) $key: $value", Log.VERBOSE)
            }
        }

        /**
         * Maps known CMP ids to display names. Any other id, including 0 when the value is unset,
         * gives "Unknown Id: " followed by the id.
         */
        fun getCmpName(cmpId: Int): String {
            return when (cmpId) {
                2 -> "SFBX"
                3 -> "Liveramp"
                5 -> "Usercentrics"
                6 -> "Sourcepoint Dialogue"
                7 -> "Didomi"
                10 -> "Quantcast Choices"
                21 -> "Traffective"
                28 -> "Onetrust / Cookiepro"
                31 -> "Consentmanager"
                35 -> "BurdaForward GmbH"
                76 -> "Sibbo"
                90 -> "Commanders Act"
                123 -> "Iubenda"
                171 -> "Viber Media"
                300 -> "Google UMP"
                303 -> "Impala"
                306 -> "mobile.de"
                309 -> "Kleinanzeigen"
                318 -> "Seven.One Entertainment"
                348 -> "Outfit7"
                397 -> "Autoscout24"
                else -> "Unknown Id: $cmpId"
            }
        }
    }
}
