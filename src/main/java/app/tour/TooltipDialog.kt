package app.tour

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.core.view.WindowInsetsControllerCompat

import com.priridex.app.R
import com.priridex.app.services.ClickAction
import app.bridge.DisplayCutoutHelper
import functions.Action0
import edgetoedge.EdgeToEdgeHelper
import systembars.SystemBarsHelper

class TooltipDialog(
    val activity: Activity,
    val targetView: View,
    val title: String,
    val description: String,
    val imageResIds: List<Int>,
    val onDismissCallback: Action0?,
) : Dialog(activity) {
    val backgroundColorRes: Int? = R.color.accent
    val textColorRes: Int? = R.color.white
    var tooltipView: TooltipView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.let { window ->
            val decor = window.decorView
            val controller = WindowInsetsControllerCompat(window, decor)

            controller.isAppearanceLightStatusBars = true
            controller.isAppearanceLightNavigationBars = true

            window.setStatusBarColor(Color.TRANSPARENT)
            window.setNavigationBarColor(Color.TRANSPARENT)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                EdgeToEdgeHelper.applyApi29(window)
            }

            // Window features must be requested before setContentView below; moving this after it
            // throws.
            window.requestFeature(Window.FEATURE_NO_TITLE)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                DisplayCutoutHelper.applyCutoutMode(window.attributes)
            }

            SystemBarsHelper.setDecorFitsSystemWindows(window, false)

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(Color.TRANSPARENT)
            window.setNavigationBarColor(Color.TRANSPARENT)
            // FLAG_LAYOUT_NO_LIMITS lets the window extend under the system bars, so the overlay
            // dims the whole screen and screen coordinates of the target line up.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // root container
        val root = FrameLayout(context)

        // 10 dp as pixels; on a density of 3.0 this is 30 px of side padding.
        val dpToPx =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10f,
                root.resources.displayMetrics,
            ).toInt()

        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,)
        root.layoutParams = lp
        root.setPadding(dpToPx, 0, dpToPx, 0)

        setContentView(root)

        // Fullscreen window
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Create tooltip view and add to content
        tooltipView = TooltipView(
            activity,
            targetView,
            title,
            description,
            imageResIds,
            backgroundColorRes,
            textColorRes,
            clickAction= ClickAction(this, 23)
        )
        // The tooltip is added to the content frame, not to root, so root's side padding does not
        // apply to it.
        findViewById<ViewGroup>(android.R.id.content).addView(tooltipView)
    }

    override fun dismiss() {
        // The tooltip view is detached and released before the dialog closes. The callback runs
        // after super.dismiss, so it sees the dialog already gone.
        tooltipView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            tooltipView = null
        }
        super.dismiss()
        onDismissCallback?.invoke()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
