package app.download2;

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
}
