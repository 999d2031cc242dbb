/*
 * Runnable that defers one of three static calls on an ad for a controller, chosen by kind: 0
 * reports a click, 1 expires the ad, and any other value destroys it.
 */
package com.velvovik.internal.content;

import com.velvovik.mediation.core.MediationAd;

public final class AdRunnable implements Runnable {

    public final BaseAdController target;
    public final MediationAd ad;
    public final int kind;

    public AdRunnable(BaseAdController target, MediationAd ad, int kind) {
        this.kind = kind;
        this.target = target;
        this.ad = ad;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BaseAdController.clickAdSafely(target, ad);
                break;
            case 1:
                BaseAdController.expireAdSafely(target, ad);
                break;
            // An unknown kind destroys the ad rather than being ignored.
            default:
                BaseAdController.safeDestroyAd(target, ad);
                break;
        }
    }
}
