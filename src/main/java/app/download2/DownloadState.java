package app.download2;

import android.content.Context;
import android.content.Intent;

import com.priridex.app.Downloader.Framework;
import com.priridex.app.Downloader.model.Job;

import download.media.DownloadDelegate;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide download state shared through static fields.
 */
public abstract class DownloadState {
    public static ScheduledExecutorService executor;
    /**
     * Starts false.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);
    public static final DownloadDelegate delegate = new DownloadDelegate(8);
    public static final Limiter limiter = new Limiter();

    public static void startDownloadService(Context context, Intent intent) {
        DownloadDelegate.startDownloadService(context, intent);
    }

    /** Starts the status poll (tasks.PeriodicTask, every 1.1 s) unless it runs already. */
    public static void startScheduler() {
        delegate.startScheduler();
    }

    public static void refresh() {
        limiter.refresh();
    }

    /**
     * Keeps the status poll to the time a job is active: refresh, called once a job has been
     * marked active, starts the poll; the poll stops itself when no job is active any more.
     */
    public static final class Limiter {
        public void refresh() {
            for (Job job : Framework.INSTANCE.getJobsMap().values()) {
                if (job.getActive()) {
                    startScheduler();
                    return;
                }
            }
        }
    }
}
