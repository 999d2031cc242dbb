/*
 * Stores, per CAS id, a bit set of the formats loaded and the last banner size. Null preferences
 * store nothing.
 */
package com.velvovik.internal.services

import android.content.SharedPreferences

/** Remembers per CAS id the formats and banner size the app loaded last, for the next start. */
object AdSettingsStore {
    @JvmStatic
    fun saveFormat(preferences: SharedPreferences?, bit: Int, casId: String) {
        val key = "formats_$casId"
        val current = preferences?.getInt(key, 0) ?: return
        // Writes only when a bit is missing; for example, current 0b0101 with bit 0b0010 becomes
        // 0b0111.
        if (current and bit != bit) preferences.edit().putInt(key, current or bit).apply()
    }

    @JvmStatic
    fun saveBannerSize(preferences: SharedPreferences?, size: Int, casId: String) {
        preferences?.edit()?.putInt("banner_size_$casId", size)?.apply()
    }
}
