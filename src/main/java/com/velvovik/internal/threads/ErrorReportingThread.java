/*
 * Runs its target on a named thread in the given group, and logs any throwable escaping the target
 * with that name instead of letting it propagate.
 */
package com.velvovik.internal.threads;

import com.velvovik.internal.services.AppServices;

public final class ErrorReportingThread extends Thread {

    public final String threadName;

    public ErrorReportingThread(Runnable target, String threadName, ThreadGroup group) {
        super(group, target, threadName, 0);
        this.threadName = threadName;
    }

    @Override
    public final void run() {
        try {
            super.run();
        } catch (Throwable e) {
            AppServices.logError(e, threadName);
        }
    }
}
