/*
 * Two small static helpers: q fades a view in once, and V makes a read-only snapshot of a map.
 */
package com.bumptech.glide

import android.app.Activity
import android.view.View

/**
 * R8 name of a class merged from app helpers (no library ships it); only the arms its callers in
 * the build use are here.
 */
object d_2 {
    /**
     * Reveals [view] with a short fade-in (the title page's Play, Get and Link buttons). [mask]
     * is the default-arguments mask of the merged call; its callers pass 8.
     */
    @JvmStatic
    fun q(activity: Activity, view: View, mask: Int) {
        // Returns early for a finishing activity or an already visible view, so a repeated call
        // does not restart the fade; mask is never read.
        if (activity.isFinishing || view.visibility == View.VISIBLE) return
        // Alpha is set to 0 before the view is made visible, so it never flashes at full opacity;
        // the fade then lasts 250 ms.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(250L).start()
    }

    /** An unmodifiable copy of [map] (the extras of an image cache entry, app.image.cache). */
    @JvmStatic
    fun <K, T> V(map: Map<K, T>): Map<K, T> = java.util.Collections.unmodifiableMap(LinkedHashMap(map))
}
