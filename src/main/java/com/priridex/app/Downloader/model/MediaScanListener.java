/*
 * Receives media scanner completion callbacks and, when scanType is 0, forwards the result to
 * Job.onScanCompleted.
 */
package com.priridex.app.Downloader.model;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int scanType;

    public MediaScanListener(int scanType) {
        this.scanType = scanType;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        switch (this.scanType) {
            case 0:
                // The callback supplies the path and then the uri, but Job.onScanCompleted takes
                // the uri first, so the two arguments are swapped here.
                Job.onScanCompleted(uri, str);
                return;
            default:
                if (uri != null) {
                    uri.toString();
                    return;
                }
                return;
        }
    }
}
