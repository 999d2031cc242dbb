/*
 * Writes internal AppLovin SDK settings by key through the core SDK that AppLovinInternals
 * exposes. SetFlagsForMA writes a fixed group of keys. Only when AdapterRegistry reports debug as
 * disabled does it also call TryInitSAFlags for two more keys. Both methods do nothing when
 * AdapterRegistry holds no SDK. Each write first looks its key up and is skipped when the lookup
 * returns null, so an unknown key changes nothing.
 */
package com.velvovik.adapters.applovin.core

import com.applovin.impl.r3_2
import com.applovin.impl.x4_2
import com.applovin.sdk.AppLovinSdk
import com.velvovik.adapters.applovin.AppLovinInternals

internal object AppLovinSettingsFlags {

    fun TryInitSAFlags() {
        val sdk = AdapterRegistry.sdk ?: return

        setFlag("saf", "", sdk)
        setFlag("saui", "", sdk)
    }

    fun SetFlagsForMA() {
        val sdk = AdapterRegistry.sdk ?: return
        setFlag("mra_af", "", sdk)
        setFlag("mra", -1, sdk)
        setFlag("teouauiidb", false, sdk)
        setFlag("susaode", false, sdk)
        setFlag("auto_init_mediation_debugger", false, sdk)
        if (!AdapterRegistry.isDebugEnabled)
            TryInitSAFlags()
    }

    @Throws(ClassNotFoundException::class)
    fun findSettingKey(key: String): x4_2? {
        // Load the settings holder class before looking up the key
        Class.forName(r3_2::class.java.name)
        return x4_2.a(key) ?: null
    }

    /**
     * Catching Throwable also swallows the ClassNotFoundException that findSettingKey declares, so
     * a failed lookup or write never reaches the caller.
     */
    private fun setFlag(key: String, value: Any, sdk: AppLovinSdk) {
        try {
            val flag = findSettingKey(key) ?: return
            AppLovinInternals.getCoreSdk(sdk).a(flag, value)
        } catch (_: Throwable) {
        }
    }

}
