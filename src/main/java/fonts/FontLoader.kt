package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads a bundled font; null when it cannot be had, so callers keep their current typeface. */
object FontLoader {
    @JvmStatic
    fun getFont(context: Context, resId: Int): Typeface? =
        try {
            ResourcesCompat.getFont(context, resId)
        } catch (e: Exception) {
            null
        }
}
