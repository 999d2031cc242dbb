/*
 * Pairs a Job with an action code so the work can be passed around as a Runnable and run later.
 * run calls one static Job method chosen by the code, or DownloadService.updateUnitsForJobId for
 * any other code. Both fields are final, so a given JobAction always makes the same call on the
 * same job.
 */
package com.priridex.app.Downloader.model;

import com.priridex.app.Downloader.Service.DownloadService;

public final class JobAction implements Runnable {
    public final int actionType;
    public final Job job;
    
    public JobAction(Job job, int actionType) {
        this.actionType = actionType;
        this.job = job;
    }

    @Override
    public final void run() {
        // Codes 0 through 7 each map to one Job method, and any other value, including a negative
        // one, falls to the default.
        switch (actionType) {
            case 0:
                Job.markDiscarded(this.job);
                return;
            case 1:
                Job.notifyUpdateUnitsFromUpdate(this.job);
                return;
            case 2:
                Job.notifyErrorUnitsFromUpdate(this.job);
                return;
            case 3:
                Job.notifyDeleteUnitsFromUpdate(this.job);
                return;
            case 4:
                Job.notifyUpdateUnitsFromStopCallback(this.job);
                return;
            case 5:
                Job.notifyUpdateUnitsFromFinalize(this.job);
                return;
            case 6:
                Job.notifyDeleteUnitsFromFinalize(this.job);
                return;
            case 7:
                Job.notifyUpdateUnitsFromStop(this.job);
                return;
            default:
                DownloadService.updateUnitsForJobId(this.job);
                return;
        }
    }
}
