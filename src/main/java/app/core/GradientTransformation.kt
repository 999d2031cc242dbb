/*
 * Coil transformation whose kind picks one of two paths. Kind 0 hands the bitmap to r_2 on
 * Dispatchers.Default. Any other kind masks the image with a vertical fade for each stop and lays
 * the result on black in an RGB_565 bitmap. The mask path's cache key includes the theme flag and
 * the stop starts, so different stops or themes are cached apart.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import androidx.lifecycle.r_2
import app.files.GradientDirection
import app.files.GradientStop
import com.priridex.app.oskol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import coil3.size.Size
import coil3.transform.Transformation

/**
 * Kind 0: single gradient applied off the main thread.
 * Kind 1: fades the image into black with one mask per gradient stop.
 */
class GradientTransformation(
    url: String,
    val stops: List<GradientStop>,
    val kind: Int,
) : Transformation() {
    val key = when (kind) {
        1 -> url
        else -> "gradient_$url"
    }

    /**
     * Example: url "u", kind 1, dark theme, stops starting at 0.5 and 0.8 give
     * "multiple_gradient_true_u_0.5_0.8_-16777216_RGB565"; kind 0 gives "gradient_u".
     */
    override val cacheKey: String get() = when (kind) {
        0 -> key
        else -> {
            val backgroundColor: Int? = -16777216
            val stopsKey = stops.joinToString("_") { "${it.start}" }
            "multiple_gradient_${oskol.isDarkTheme}_${key}_${stopsKey}_${backgroundColor}_RGB565"
        }
    }

    override suspend fun transform(
        bitmap: Bitmap,
        size: Size,
    ): Bitmap = when (kind) {
        0 -> withContext(Dispatchers.Default, r_2(bitmap, this, null, 4))

        else -> {
            val width = bitmap.width
            val height = bitmap.height
            val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            val maskPaint = Paint()
            // DST_IN keeps the drawn image only as far as the mask is opaque, so each rect scales
            // the pixels' alpha by the gradient's alpha.
            maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            val positions = floatArrayOf(0f, 1f)
            for (stop in stops) {
                val direction = GradientDirection.TOP_TO_BOTTOM

                // Example: height 1000 and start 0.6 give a rect from 600 to 1000, with alpha 0 at
                // 600 rising to full at 1000. Rows above 600 are untouched, and the masks of
                // several stops multiply.
                val y0 = height * stop.start
                val y1 = height * 1.0f
                val colors = when (direction) {
                    GradientDirection.TOP_TO_BOTTOM -> intArrayOf(0, -16777216)
                    else -> intArrayOf(-16777216, 0)
                }
                maskPaint.shader = LinearGradient(
                    0f, y0, 0f, y1, colors, positions,
                    Shader.TileMode.CLAMP
                )

                canvas.drawRect(
                    0f, y0, width.toFloat(), y1, maskPaint
                )
            }
            val config = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            val resultCanvas = Canvas(config)
            // Filling with black first makes the masked, transparent parts show as black, since
            // RGB_565 has no alpha.
            resultCanvas.drawColor(-16777216) // BLACK
            resultCanvas.drawBitmap(output, 0f, 0f, null)

            config
        }
    }
}
