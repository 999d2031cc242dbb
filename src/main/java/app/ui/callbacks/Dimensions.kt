package app.ui.callbacks

import android.content.res.Resources

/** This many density-independent pixels in pixels of the screen. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
