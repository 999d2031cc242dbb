/*
 * Makes a copy of a bitmap whose lower part fades out through an alpha mask. invoke draws the
 * source onto a new ARGB_8888 bitmap, then masks only the band from the first stop down. The
 * companion's blocks either pass the file list to the page's show, or report the error and call
 * setLoading(false).
 */
package androidx.lifecycle

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import app.core.GradientTransformation
import app.files.FileInfo
import app.menu.TitleFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * R8-merged suspend block under the name its caller uses; only kind 4 is called: GradientTransformation
 * kind 0's single gradient, run off the main thread. The bitmap fades out, top to bottom, from the
 * first stop to its bottom edge (no stop: from the top); the result keeps its alpha. The companion's
 * forms are c1_2 kind 20's main-thread steps: 12 shows the videos found, 13 reports a failed scan.
 */
class r_2(
    private val bitmap: Bitmap,
    private val target: Any?,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Bitmap {
    override suspend fun invoke(scope: CoroutineScope): Bitmap {
        val transformation = target as GradientTransformation
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        // The first stop's start is a fraction of the height. For example, height 200 and start
        // 0.5 give y0 = 100; with no stops y0 is 0 and the whole image fades.
        val y0 = bitmap.height * (transformation.stops.firstOrNull()?.start ?: 0f)
        val mask = Paint()
        mask.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        mask.shader = LinearGradient(0f, y0, 0f, bitmap.height.toFloat(), -16777216, 0, Shader.TileMode.CLAMP)
        // Only the band from y0 down is drawn with the DST_IN mask, so rows above y0 keep the
        // source pixels untouched.
        canvas.drawRect(0f, y0, bitmap.width.toFloat(), bitmap.height.toFloat(), mask)
        return output
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        operator fun invoke(page: TitleFragment, files: List<*>, continuation: Continuation<*>?, kind: Int): suspend (CoroutineScope) -> Unit =
            { page.show(files as List<FileInfo>) }

        /**
         * The message falls back to the exception's toString when it is null, as for an exception
         * thrown without a message.
         */
        operator fun invoke(error: Exception, page: TitleFragment, continuation: Continuation<*>?, kind: Int): suspend (CoroutineScope) -> Unit =
            {
                TitleFragment.showError(error.message ?: error.toString())
                page.setLoading(false)
            }
    }
}
