/*
 * Runnable that defers one of three static calls on a mediation init request, chosen by kind: 0
 * retries init, 1 resets it, and any other value schedules it.
 */
package com.velvovik.internal.content;

public final class ActionRunnable implements Runnable {

    public final MediationInitRequest target;
    public final int kind;

    public ActionRunnable(MediationInitRequest target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MediationInitRequest.retryInit(target);
                break;
            case 1:
                MediationInitRequest.resetInit(target);
                break;
            // Negative and unknown kinds also land here.
            default:
                MediationInitRequest.scheduleInit(target);
                break;
        }
    }
}
