/*
 * Loads a poster image from a URL into an ImageView through Coil's shared image loader, decoding
 * it at the poster dimension resources times a factor and rounding all four corners. The request
 * is queued, so the call returns before the image appears and the view is filled when loading
 * completes.
 */
package app.core

import android.util.TypedValue
import android.widget.ImageView

import coil3.SingletonImageLoader
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.target
import coil3.request.transformations
import coil3.size.Scale
import coil3.transform.RoundedCornersTransformation

import com.priridex.app.R

object PosterLoader {
    @JvmStatic
    fun loadPoster(imageView: ImageView, imageUrl: String, f: Float) {
        val context = imageView.context
        // f scales both dimensions: with a 300px width resource and f = 0.5 the request asks for
        // 150px, truncated by toInt below.
        val width = context.resources.getDimensionPixelSize(R.dimen.poster_width) * f
        val height = context.resources.getDimensionPixelSize(R.dimen.poster_height) * f
        // 20dp converted to pixels for this screen; at density 2.0 this gives 40, used for every
        // corner.
        val cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics
        ).toInt()
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        SingletonImageLoader.get(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context).apply {
                data(imageUrl)
                target(imageView)

                size(width.toInt(), height.toInt())

                crossfade(true)

                scale(Scale.FILL)

                memoryCachePolicy(CachePolicy.ENABLED)
                diskCachePolicy(CachePolicy.ENABLED)

                transformations(
                    RoundedCornersTransformation(
                        cornerRadius.toFloat(),
                        cornerRadius.toFloat(),
                        cornerRadius.toFloat(),
                        cornerRadius.toFloat()
                    )
                )
            }.build()
        )
    }
}
