// Library arms of the R8-merged unnamed.ActionClickListener (kept out of the build, lines kept
// verbatim): the mbridge feedback option, the InMobi ad image click and the Material Snackbar
// action click, all through obfuscated internals no served library exposes.
package unnamed

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.inmobi.media.Bj
import com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout

/**
 * opcode picks the library call. target is the object that call acts on and argument its extra
 * value; both are cast according to the opcode.
 */
class ActionClickListenerLibrary(val opcode: Int, val target: Any?, val argument: Any?) : View.OnClickListener {
    /**
     * The clicked view is passed on as the last argument of every call.
     */
    override fun onClick(view: View) {
        // An opcode other than 1, 2 or 3 makes the click do nothing.
        when (opcode) {
            //feedback option clicked
            3 -> {

                //filling
                val r = target   as FeedBackLinerLayout
                // argument must be a RadioButton; any other type throws ClassCastException when
                // the row is clicked.
                val r2 = argument as android.widget.RadioButton

                //action
                FeedBackLinerLayout.b(r, r2, view)

            }

            //inMobi ad click
            2 -> {

                //filling
                val r = target   as Bj
                // The cast is to a nullable Image, so a null argument is passed through instead of
                // failing.
                val r2 = argument as com.inmobi.media.ads.network.inmobiJson.model.Image?

                //action
                Bj.a(r, r2, view)

            }

            //snackbar action click
            1 -> {

                //filling
                val r = target   as Snackbar
                // A null or non-listener argument fails this cast, unlike the nullable image
                // above.
                val r2 = argument as View.OnClickListener

                //action
                Snackbar.a(r, r2, view)

            }
        }
    }
}
