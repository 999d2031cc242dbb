/*
 * Loads font resources. load falls back to Typeface.DEFAULT when getFont returns null, while
 * getFont below also catches exceptions and returns null.
 */
package res

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** A font resource as a Typeface; the system default when it cannot be loaded. */
object FontLoader {
    @JvmStatic
    fun load(fontRes: Int, context: Context): Typeface =
        ResourcesCompat.getFont(context, fontRes) ?: Typeface.DEFAULT

    /** The same font, or null when it cannot be had, so callers keep their current typeface. */
    @JvmStatic
    fun getFont(context: Context, resId: Int): Typeface? =
        try {
            // Exceptions from loading, such as a missing resource, become null here instead of
            // reaching the caller.
            ResourcesCompat.getFont(context, resId)
        } catch (e: Exception) {
            null
        }
}
