package app.scheduler

import android.os.Binder

/** The binder DownloadService returns to clients that bind to it. */
class DownloadServiceBinder : Binder()
