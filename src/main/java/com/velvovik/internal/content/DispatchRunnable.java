/*
 * Runnable that defers one of five static calls chosen by kind. Each call gets three untyped
 * arguments cast back to the types it expects. Kind 0 restarts a load after init, 1 loads a queued
 * request, 2 forwards an ad error, 3 initializes a manager and 4 delivers a loaded bitmap.
 */
package com.velvovik.internal.content;

import android.content.Context;
import android.graphics.Bitmap;

import com.velvovik.internal.mediation.CASManagerBuilder;
import com.velvovik.internal.mediation.MediationManagerImpl;
import com.velvovik.internal.services.ImageLoader;
import com.velvovik.mediation.api.MediationAdLoadCallback;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.MediationAdapterBase;
import com.cleversolutions.ads.AdError;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable(MediationAdRequestBase first, AdLoadQueue second, AdContentLoader third) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Unlike the kind 1 constructor, this one rotates its arguments: the first is stored as
     * second, the second as third and the third as first. Callers must pass them in that order to
     * match the casts in run.
     */
    public DispatchRunnable(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.second = first;
        this.third = second;
        this.first = third;
    }

    @Override
    public final void run() {
        // A kind outside 0 to 4 does nothing, and an argument of the wrong type throws
        // ClassCastException only when run executes.
        switch (kind) {
            case 0:
                MediationAdRequestBase.RestartLoadAfterInit((MediationAdLoadCallback) second, (MediationAdapterBase) third, (MediationAdRequestBase) first);
                break;
            case 1:
                AdLoadQueue.loadQueued((MediationAdRequestBase) first, (AdLoadQueue) second, (AdContentLoader) third);
                break;
            case 2:
                BaseAdController.forwardAdError((BaseAdController) second, (MediationAd) third, (AdError) first);
                break;
            case 3:
                CASManagerBuilder.initializeManager((CASManagerBuilder) second, (MediationManagerImpl) third, (Context) first);
                break;
            case 4:
                ImageLoader.onBitmapLoaded((ImageLoader) second, (Bitmap) third, (String) first);
                break;
        }
    }
}
