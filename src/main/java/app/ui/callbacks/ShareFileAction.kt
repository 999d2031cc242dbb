/*
 * Builds a local proxy address for a file and offers it to other apps through an ACTION_VIEW
 * chooser. The address holds a fresh session code and two values made by Interfaces.spike from
 * that same code. It may also end with an encoded file id and the file name. Both kind branches
 * run the same steps.
 */
package app.ui.callbacks

import PModel.FileV2
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.core.AppState
import app.core.AppUtils
import app.core.MediaFileRemover
import app.files.FileKeys
import app.tour.MessageLevel
import app.util.toMimeType
import com.priridex.app.R
import com.priridex.app.services.Interfaces
import com.priridex.app.ui.Activities.ItemActivity

/**
 * file may be null. A null file or a null urn makes invoke do nothing.
 */
class ShareFileAction(
    private val file: FileV2?,
    private val activity: ItemActivity,
    private val kind: Int) : Function0<Unit> {
    /**
     * kind only picks a branch, and both branches build the same address and intent.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                file?.urn?.let { urn ->
                    val rawId = AppUtils.stripQueryParam(urn)
                    val clientCode = AppUtils.generateSessionId()
                    val clientCode2 = Interfaces.spike("/" + rawId, clientCode)
                    val clientCode3 = Interfaces.spike("SilverCrane" + AppUtils.randomAlphanumeric(200) + "SilverCrane", clientCode)
                    val urn2 = Uri.parse(urn)
                    val realfileName = urn.substringAfterLast('/', urn)
                    // The address is the local proxy's, then clientCode (the session),
                    // encoded-path and padding-token. Both spike calls take the same clientCode,
                    // so they must run in the same invocation.
                    var dlUrl = AppState.getLocalBaseUrl() + "/" + clientCode + "/" + clientCode2 + "/" + clientCode3
                    // The file part is added only when the last path segment has a dot with text
                    // after it. "movie.mp4?x=1" qualifies, since "mp4?x=1" is not empty, while
                    // "name." and "name" do not. Without a '/', the whole urn is the segment.
                    if (realfileName.contains('.') && realfileName.substringAfterLast('.', realfileName).isNotEmpty()) {
                        val realfileName2 = AppUtils.stripQueryParam(realfileName)
                        // After stripQueryParam, anything from the first '?' onward is cut, so
                        // "movie.mp4?x=1" becomes "movie.mp4".
                        val realfileName3 = realfileName2.substringBefore("?", realfileName2)
                        var dlUrl2 = FileKeys.encode(file.id)
                        dlUrl = dlUrl + "/" + dlUrl2+"-"+realfileName3
                    }
                    var mi = urn.substringBefore("?", urn)
                    var mi2 = MediaFileRemover.supportedMedia
                    // The MIME type comes from the urn with its query removed, not from the proxy
                    // address.
                    var mi3 = mi.toMimeType()
                    var intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(Uri.parse(dlUrl), mi3)
                    // The chooser lets the user pick the handling app. If no activity can handle
                    // the intent, an error toast is shown instead of a crash.
                    try {  activity.startActivity(Intent.createChooser(intent, "تماشا یا دانلود با")) }
                    catch (e: android.content.ActivityNotFoundException) {
                        activity.toast.show(MessageLevel.ERROR,activity.getString(R.string.ConnectionError)) } }
            }

            else -> {
                // Mirror of the kind 0 branch; any other kind value lands here.
                file?.urn?.let { urn ->
                    val rawId = AppUtils.stripQueryParam(urn)
                    val clientCode = AppUtils.generateSessionId()
                    val clientCode2 = Interfaces.spike("/" + rawId, clientCode)
                    val clientCode3 = Interfaces.spike("SilverCrane" + AppUtils.randomAlphanumeric(200) + "SilverCrane", clientCode)
                    val urn2 = Uri.parse(urn)
                    val realfileName = urn.substringAfterLast('/', urn)
                    // The session code is shared with both spike calls above, as in the first
                    // branch.
                    var dlUrl = AppState.getLocalBaseUrl() + "/" + clientCode + "/" + clientCode2 + "/" + clientCode3
                    if (realfileName.contains('.') && realfileName.substringAfterLast('.', realfileName).isNotEmpty()) {
                        val realfileName2 = AppUtils.stripQueryParam(realfileName)
                        val realfileName3 = realfileName2.substringBefore("?", realfileName2)
                        var dlUrl2 = FileKeys.encode(file.id)
                        dlUrl = dlUrl + "/" + dlUrl2+"-"+realfileName3
                    }
                    var mi = urn.substringBefore("?", urn)
                    var mi2 = MediaFileRemover.supportedMedia
                    var mi3 = mi.toMimeType()
                    var intent = Intent(Intent.ACTION_VIEW)
                    // The intent carries the proxy address, typed with the MIME type taken from
                    // the urn.
                    intent.setDataAndType(Uri.parse(dlUrl), mi3)
                    try {  activity.startActivity(Intent.createChooser(intent, "تماشا یا دانلود با")) }
                    catch (e: android.content.ActivityNotFoundException) {
                        // Same failure handling as the first branch: a ConnectionError toast at
                        // ERROR level.
                        activity.toast.show(MessageLevel.ERROR,activity.getString(R.string.ConnectionError)) } }
            }
        }
    }
}
