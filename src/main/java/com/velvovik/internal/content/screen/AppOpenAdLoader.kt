/*
 * Loads app-open ads on top of the shared fullscreen state and hands each load outcome to the
 * stored load callback once. The parent handles the outcome first. The callback is then cleared,
 * so a later outcome with no new callback reaches no one. When configuration allows, it picks a
 * direct unit that serves from a configured URL.
 */
package com.velvovik.internal.content.screen

import android.content.Context
import android.util.Log
import com.velvovik.internal.main.AdsConfig
import com.velvovik.internal.mediation.AdapterRegistry
import com.velvovik.internal.mediation.InvalidMediationAdapter
import com.velvovik.internal.mediation.MediationUnitInfo
import com.velvovik.mediation.debug
import com.velvovik.mediation.core.MediationAd
import com.velvovik.sdk.AdFormat
import com.cleversolutions.ads.AdError

internal class AppOpenAdLoader(context: Context, casId: String) :
    FullscreenAdState(context, casId, AdFormat.APP_OPEN) {

    override fun onAdLoadFailed(error: AdError) {
        super.onAdLoadFailed(error)
        state.loadCallback?.onAdFailedToLoad(error)
        state.loadCallback = null
    }

    override fun onAdLoaded(ad: MediationAd) {
        super.onAdLoaded(ad)
        state.loadCallback?.onAdLoaded()
        state.loadCallback = null
    }

    override fun selectMediation(config: AdsConfig): MediationUnitInfo? {
        val format = state.format
        // Returns null and picks no direct unit when the configuration already lists adapters for
        // this format.
        if (config.adapters[format.value] != null) return null

        val adUrl = config.url
        // The URL must exist and contain a slash: "host/path" passes, while "host" returns null.
        if (adUrl == null || !adUrl.contains('/')) return null

        val adapter = AdapterRegistry.DIRECT
        if (adapter.getAdapter(true) == InvalidMediationAdapter) {
            debug(this, "Ads configuration requires integration of "
                    + adapter.name + " adapter version " + adapter.version
                    + ". Please contact your account manager for support.", Log.ERROR)
            return null
        }

        val unitInfo = MediationUnitInfo(adapter, "Direct")
        // The URL is stored only once a unit is chosen, so a failed check leaves directUrl
        // unchanged.
        state.directUrl = adUrl
        return unitInfo
    }
}
