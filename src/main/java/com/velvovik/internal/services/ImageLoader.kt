/*
 * Fetches an image on the IO thread with the shared HTTP client, then hands the decoded bitmap and
 * its url to the main thread. url holds the last address asked for, so only that address's
 * response is applied.
 */
package com.velvovik.internal.services

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.velvovik.internal.content.DispatchRunnable
import com.velvovik.sdk.base.CASHandler
import okhttp3.Request

/** Loads an ad's image from its address into a view (fetched off the main thread, set on it). */
class ImageLoader(val target: ImageView) {

    @Volatile
    var url: String? = null

    fun load(url: String) {
        this.url = url
        CASHandler.postIO {
            val bitmap = try {
                AppServices.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    response.body?.bytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                }
            } catch (_: Throwable) {
                null
            }
            // A failed fetch or bytes that cannot be decoded leave the view unchanged.
            if (bitmap != null) CASHandler.main(DispatchRunnable(this, 4, bitmap, url))
        }
    }

    companion object {
        /** Sets the image unless the view was given another address meanwhile. */
        @JvmStatic
        fun onBitmapLoaded(loader: ImageLoader, bitmap: Bitmap, url: String) {
            // Drops stale results: after load(A) and then load(B), a late response for A is
            // ignored because url is B.
            if (loader.url == url) loader.target.setImageBitmap(bitmap)
        }
    }
}
