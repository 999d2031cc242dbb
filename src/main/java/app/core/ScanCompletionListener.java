/*
 * Reports a media scan's outcome to a thread waiting on the shared latch. A non-null Uri sets the
 * shared flag to true. The latch counts down on every callback, so a waiter is released even when
 * the scan yields no Uri, and reads the flag afterwards.
 */
package app.core;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    public final AtomicBoolean wasScanned;
    public final java.util.concurrent.CountDownLatch latch;

    public ScanCompletionListener(AtomicBoolean wasScanned, java.util.concurrent.CountDownLatch latch) {
        this.wasScanned = wasScanned;
        this.latch = latch;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        if (uri != null) {
            uri.toString();
            wasScanned.set(true);
        }
        // Runs outside the null check so a failed scan still releases the waiter rather than
        // leaving it blocked.
        latch.countDown();
    }
}
