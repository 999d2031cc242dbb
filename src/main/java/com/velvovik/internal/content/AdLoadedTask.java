/*
 * Cancellable task that hands a loaded mediation ad to a weakly held content loader and does
 * nothing if the loader was collected. A negative price counts as back fill: it is logged, and a
 * reload is scheduled when auto reload is on. Any other price resets the retry counter.
 */
package com.velvovik.internal.content;

import android.util.Log;

import com.velvovik.internal.threads.CancellableTask;
import com.velvovik.mediation.DebugUnitKt;
import com.velvovik.mediation.core.MediationAd;

import java.lang.ref.WeakReference;

public final class AdLoadedTask extends CancellableTask {

    public final WeakReference reference;
    public final MediationAd ad;

    public AdLoadedTask(WeakReference reference, MediationAd ad) {
        this.reference = reference;
        this.ad = ad;
    }

    @Override
    public final void run() {
        // The inherited pending field is cleared before the loader check, so it is reset even when
        // the loader is gone.
        pending = null;
        AdContentLoader contentLoader = (AdContentLoader) reference.get();
        if (contentLoader != null) {
            contentLoader.loading = false;
            // A negative price marks a back fill ad
            if (ad.getCostPerMille() < 0.0) {
                if (DebugUnitKt.isDebugLogEnabled(contentLoader, 3)) {
                    DebugUnitKt.debug(contentLoader, ad.getSourceName() + ": Apply back fill ad", 3);
                }
                if (contentLoader.autoReload) {
                    contentLoader.scheduleReload();
                }
            } else {
                contentLoader.retryCount = 0;
            }
            // An exception from the loader's callback is logged at level 6 and not rethrown.
            try {
                contentLoader.onAdReady(ad);
            } catch (Throwable e) {
                DebugUnitKt.debug(contentLoader, "On Ad Loaded " + Log.getStackTraceString(e), 6);
            }
        }
    }
}
