/*
 * Lets a job posted to an Android Handler be withdrawn before it runs. The handler field doubles
 * as the queued flag, and cancelJob marks the job and removes its pending runs from that handler.
 */
package com.velvovik.internal.threads;

import android.os.Handler;

import com.velvovik.sdk.base.CASJob;

/**
 * A posted task that can be called off: pending is the handler it waits on (null once it runs or
 * is cancelled), cancelled says it was called off.
 */
public abstract class CancellableTask implements CASJob {

    public volatile Handler pending;
    public volatile boolean cancelled;

    @Override
    public Handler getJobHandler() {
        return pending;
    }

    @Override
    public void setJobHandler(Handler handler) {
        pending = handler;
        // A new handler starts the job afresh, so an earlier cancel no longer counts.
        cancelled = false;
    }

    @Override
    public boolean isJobActive() {
        return pending != null;
    }

    @Override
    public void cancelJob() {
        cancelled = true;
        Handler handler = pending;
        pending = null;
        if (handler != null) handler.removeCallbacks(this);
    }
}
