/*
 * A click listener whose only active kind, 1, puts the player into picture-in-picture; other kinds
 * do nothing.
 */
package clicks

import android.app.Activity
import android.app.PictureInPictureParams
import android.os.Build
import android.util.Rational
import android.view.View

/** Kind 1: the player's picture-in-picture button enters 16:9 PiP (API 26 and above). */
class SimpleClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Below API 26 the click does nothing, since PictureInPictureParams does not exist
            // there.
            1 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The view's context must be the Activity itself; a wrapped context would fail
                // this cast.
                val activity = view.context as Activity
                activity.enterPictureInPictureMode(
                    PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build()
                )
            }
        }
    }
}
