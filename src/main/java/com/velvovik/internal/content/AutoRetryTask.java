/*
 * Cancellable task that retries an ad request on a weakly held content loader, but only if the
 * loader still exists, the task was not cancelled, and auto reload is on.
 */
package com.velvovik.internal.content;

import com.velvovik.internal.services.AppServices;
import com.velvovik.internal.threads.CancellableTask;
import com.velvovik.mediation.DebugUnitKt;

import java.lang.ref.WeakReference;

public final class AutoRetryTask extends CancellableTask {

    public final WeakReference reference;

    public AutoRetryTask(WeakReference reference) {
        this.reference = reference;
    }

    @Override
    public final void run() {
        AdContentLoader loader;
        pending = null;
        if ((loader = (AdContentLoader) reference.get()) != null && !AppServices.isCancelled(this)
                && loader.autoReload) {
            DebugUnitKt.debug(loader, "Automatic request retry #" + loader.retryCount, 3);
            // The load mode is set before loadAd, so the new request runs in mode 1 and reuses the
            // current request's format.
            loader.loadMode = 1;
            loader.loadAd(loader.request.getFormat());
        }
    }
}
