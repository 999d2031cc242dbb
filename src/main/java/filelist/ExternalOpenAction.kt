/*
 * Builds a view intent for the file's uri typed as any video, grants the receiving app read access
 * to it, and starts a chooser from the application context.
 */
package filelist

import android.content.Intent
import android.net.Uri
import app.files.FileInfo
import com.priridex.app.oskol

/**
 * "Watch with other apps" in a downloaded file's options (kind 1): hands the file's uri to the
 * system chooser, so another installed player opens it.
 */
class ExternalOpenAction(val file: FileInfo, val kind: Int) : () -> Unit {
    override fun invoke() {
        val view = Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.parse(file.uri), "video/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // FLAG_ACTIVITY_NEW_TASK is needed because the chooser is started from the application
        // context rather than from an activity.
        oskol.appContext().startActivity(Intent.createChooser(view, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
