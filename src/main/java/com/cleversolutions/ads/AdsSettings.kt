/*
 * A mutable settings object read by every manager. Of its properties, only mutedAdSounds acts at
 * the moment it is set.
 */
package com.cleversolutions.ads

import com.velvovik.internal.mediation.AdapterManager

/**
 * The app's settings for every manager: the loading mode (5 is manual: nothing loads by itself),
 * the least seconds between interstitials, a banner's refresh seconds, whether an interstitial
 * may stand in for a rewarded ad that did not fill, and whether ads start muted.
 */
class AdsSettings {
    var loadingMode = 0
    var interstitialInterval = 0
    var bannerRefreshInterval = 30
    var allowInterstitialAdsWhenVideoCostAreLower = true

    var mutedAdSounds = false
        set(value) {
            // The adapter manager is told only when the value actually changes, so setting the
            // same value again does nothing.
            if (field != value) {
                field = value
                AdapterManager.setMuteSounds(value)
            }
        }
}
