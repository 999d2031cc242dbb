/*
 * Shows a DialogFragment that inflates a layout, fills its optional title and text views, hands
 * the buttons row and the root to caller callbacks, and sizes its window full screen or as a share
 * of screen width. Callers set it up through a populateArguments or configure form, which puts
 * plain values in the argument Bundle and callbacks on the fields, then show it with showSafely.
 * onCreate reads the Bundle back, onCreateDialog records orientation and sets up the window,
 * onCreateView fills the layout and onStart sizes it. onDismiss restores orientation, runs the
 * dismiss callback, then clears all callback fields.
 */
package app.tour

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.priridex.app.R
import app.bridge.DisplayCutoutHelper
import app.tour.DialogAction as Action0
import app.tour.ViewCallback as BooleanCallback
import edgetoedge.EdgeToEdgeHelper
import systembars.SystemBarsHelper

class AlertDialogFragment : DialogFragment() {

    companion object {
        /**
         * Plain values go into a new Bundle that replaces any earlier arguments and are read back
         * in onCreate; callbacks cannot go in a Bundle, so they are set only on this instance's
         * fields.
         */
        fun populateArguments(
            fragment: AlertDialogFragment,
            title: String? = null,
            text: String? = null,
            layoutRes: Int = R.layout.dialog_alert,
            autoWidth: Boolean = false,
            fullScreen: Boolean = false,
            widthRatio: Float = 0.80f,
            contentInitializer: BooleanCallback? = null,
            dismissCallback: BooleanCallback? = null,
            buttonsInitializer: BooleanCallback? = null,
        ) {
            fragment.arguments = Bundle().apply {
                putString(fragment.titleKey, title)
                putString(fragment.textKey, text)
                putInt(fragment.layoutKey, layoutRes)
                putBoolean(fragment.autoWidthKey, autoWidth)
                putBoolean(fragment.fullScreenKey, fullScreen)
                putFloat(fragment.dynamicWidthKey, widthRatio)
            }
            fragment.contentInitializer = contentInitializer
            fragment.dismissCallback = dismissCallback
            fragment.buttonsInitializer = buttonsInitializer
        }

        /**
         * populateArguments as R8 left its default-argument form: bit i of [defaults] set means
         * argument i (counting from title) takes its default, e.g. 156 defaults the layout, both
         * width flags and the dismiss callback.
         */
        @JvmStatic
        fun configure(
            fragment: AlertDialogFragment,
            title: String?,
            text: String?,
            layoutRes: Int,
            autoWidth: Boolean,
            fullScreen: Boolean,
            widthRatio: Float,
            contentInitializer: BooleanCallback?,
            dismissCallback: BooleanCallback?,
            buttonsInitializer: BooleanCallback?,
            defaults: Int,
        ) {
            // Tests bit i of defaults: defaults = 5 (binary 101) sets bits 0 and 2, so title
            // becomes null and the layout falls back to dialog_alert while every other argument
            // passes through.
            fun default(i: Int) = defaults and (1 shl i) != 0
            populateArguments(
                fragment,
                if (default(0)) null else title,
                if (default(1)) null else text,
                if (default(2)) R.layout.dialog_alert else layoutRes,
                if (default(3)) false else autoWidth,
                if (default(4)) false else fullScreen,
                if (default(5)) 0.80f else widthRatio,
                if (default(6)) null else contentInitializer,
                if (default(7)) null else dismissCallback,
                if (default(8)) null else buttonsInitializer,
            )
        }
    }

    /**
     * The forms the screens call on a new dialog. loadCallback fills the inflated view, buttons
     * fills the buttons row, and whichever of onClose, onConfirm and ps is given runs when the dialog
     * closes (an update notice or prompt goes on from there).
     */
    fun populateArguments(
        title: String? = null,
        text: String? = null,
        layoutResId: Int = R.layout.dialog_alert,
        widthRatio: Float = 0.80f,
        ps: BooleanCallback? = null,
        buttons: BooleanCallback? = null,
        onConfirm: BooleanCallback? = null,
        loadCallback: BooleanCallback? = null,
        onClose: BooleanCallback? = null,
    ) = Companion.populateArguments(
        this, title, text, layoutResId, widthRatio = widthRatio,
        contentInitializer = loadCallback, dismissCallback = onClose ?: onConfirm ?: ps,
        buttonsInitializer = buttons,
    )

    /** A dialog hosting a layout: onViewCreated fills it and callback fills its buttons row. */
    fun configure(
        layoutResId: Int = R.layout.dialog_alert,
        isCancelable: Boolean = true,
        onViewCreated: BooleanCallback? = null,
        callback: BooleanCallback? = null,
    ) {
        // title, text, autoWidth and fullScreen keep their defaults, so the title and text views
        // are hidden and onStart sizes the window to 0.80 of screen width.
        Companion.populateArguments(
            this, layoutRes = layoutResId, contentInitializer = onViewCreated, buttonsInitializer = callback,
        )
        this.isCancelable = isCancelable
    }

    var layoutRes: Int = R.layout.dialog_alert
    var title: String? = null
    var text: String? = null
    /**
     * The buttons callback gets the buttons row, the content callback the inflated root and the
     * dismiss callback the fragment's view; onDismiss nulls them, so this instance runs none of
     * them again unless they are set anew.
     */
    var buttonsInitializer: BooleanCallback? = null
    var contentInitializer: BooleanCallback? = null
    var dismissCallback: BooleanCallback? = null
    var autoWidth = false
    var fullScreen = false
    var widthRatio = 0.80f

    val titleKey = "title_key"
    val textKey = "text_key"
    val layoutKey = "layout_key"
    val autoWidthKey = "auto_width_key"
    val fullScreenKey = "full_screen_key"
    val dynamicWidthKey = "dynamic_width_key"

    /**
     * Orientation the activity had before the dialog changed it; onDismiss writes it back, and
     * onSaveInstanceState carries it across recreation.
     */
    var savedOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    var pendingFlag: Int = 0

    /**
     * When set before onCreateDialog, every key event goes to it and is reported as handled, so
     * the back key no longer cancels the dialog.
     */
    var keyListener: Action0? = null
    var textAnimator: AnimatorSet? = null
    /**
     * currentTextRequest marks the latest text change; a TextSwapListener with a different tag
     * does nothing, and textAnimator holds the scale animation it starts until that animation
     * ends.
     */
    var currentTextRequest: Int = 0

    /**
     * Adds the fragment only while the manager is alive and has not saved its state, so a late
     * call is dropped instead of throwing; any exception from the transaction is swallowed and the
     * dialog then does not appear.
     */
    fun showSafely(manager: FragmentManager, tag: String?) {
        try {
            if (!manager.isDestroyed && !manager.isStateSaved) {
                manager.beginTransaction()
                    .add(this, tag)
                    .commitAllowingStateLoss()
            }
        } catch (e: Exception) { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogx)

        // Read arguments safely
        arguments?.let {
            title = it.getString(titleKey)
            text = it.getString(textKey)
            layoutRes = it.getInt(layoutKey, R.layout.dialog_alert)
            autoWidth = it.getBoolean(autoWidthKey, false)
            fullScreen = it.getBoolean(fullScreenKey, false)
            widthRatio = it.getFloat(dynamicWidthKey, 0.80f)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (savedInstanceState == null) {
            // Only on a first creation is the current orientation captured, before the lock below
            // replaces it.
            savedOrientation = requireActivity().requestedOrientation
            // On API 28 and above the activity is locked to its current orientation while the
            // dialog is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
            }
        } else {
            // On recreation the activity may already be locked, so the value saved before the lock
            // is used, or -1 if it is absent.
            savedOrientation = savedInstanceState.getInt("original_orientation", -1)
        }

        val dialog = super.onCreateDialog(savedInstanceState)
        keyListener?.let {
            dialog.setOnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent ->
                keyListener!!.invoke()
                true
            }
        }

        // Window setup happens here, before any content view exists, since requestFeature is only
        // accepted before content is added.
        dialog.window?.let { window ->
            val decor = window.decorView
            val controller = WindowInsetsControllerCompat(window, decor)

            controller.isAppearanceLightStatusBars = true
            controller.isAppearanceLightNavigationBars = true

            window.setStatusBarColor(Color.TRANSPARENT)
            window.setNavigationBarColor(Color.TRANSPARENT)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                EdgeToEdgeHelper.applyApi29(window)
            }

            window.requestFeature(Window.FEATURE_NO_TITLE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                DisplayCutoutHelper.applyCutoutMode(window.attributes)
            }

            // Content is laid out behind the system bars; the insets listener in onViewCreated
            // pads the title and buttons row back out of them.
            SystemBarsHelper.setDecorFitsSystemWindows(window, false)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(Color.TRANSPARENT)
            window.setNavigationBarColor(Color.TRANSPARENT)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Dim behind plus a transparent window background leave the inflated layout as the only
        // visible shape over the darkened activity.
        dialog?.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val root = inflater.inflate(layoutRes, container, false)

        // Either view may be missing from the layout and is then skipped; a null or empty string
        // hides the view with GONE so it takes no space.
        val titleView = root.findViewById<TextView?>(R.id.title)
        val textView = root.findViewById<TextView?>(R.id.text)
        if (title.isNullOrEmpty()) {
            titleView?.visibility = View.GONE
        } else {
            titleView?.text = title
            titleView?.visibility = View.VISIBLE
        }

        if (text.isNullOrEmpty()) {
            textView?.visibility = View.GONE
        } else {
            textView?.text = text
            textView?.visibility = View.VISIBLE
        }

        // The buttons callback runs only when the layout has R.id.buttons, and before
        // contentInitializer, which gets the whole root.
        root.findViewById<LinearLayout?>(R.id.buttons)
            ?.let { buttonsInitializer?.invoke(it) }

        contentInitializer?.invoke(root)

        // Full-screen dialogs skip DialogLayoutListener; others register it for every global
        // layout pass of the root.
        if (!fullScreen) {
            root.viewTreeObserver.addOnGlobalLayoutListener(DialogLayoutListener(root, this))
        }

        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        try {
            // Orientation is restored only while the activity exists and is not finishing, and any
            // exception here is swallowed so dismissal still proceeds.
            if (activity != null && !requireActivity().isFinishing()) {
                requireActivity().requestedOrientation = savedOrientation
            }
        } catch (e: Exception) { }

        super.onDismiss(dialog)
        // Runs the dismiss callback only if the view still exists, and before the fields are
        // cleared below.
        getView()?.let { dismissCallback?.invoke(it) }

        // cleanup
        buttonsInitializer = null
        contentInitializer = null
        dismissCallback = null
        keyListener = null
    }

    /**
     * Keeps the dialog's values and the original orientation in the saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(titleKey, title)
        outState.putString(textKey, text)
        outState.putInt(layoutKey, layoutRes)
        outState.putBoolean(autoWidthKey, autoWidth)
        outState.putFloat(dynamicWidthKey, widthRatio)
        outState.putInt("original_orientation", savedOrientation)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            if (fullScreen) {
                window.attributes = window.attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                }
            } else {
                val screenWidth = resources.displayMetrics.widthPixels
                // toInt truncates: a 1080 px wide screen at 0.80 gives 864 px, and 1079 px gives
                // 863.2, cut to 863.
                val dialogWidth = (screenWidth * widthRatio).toInt()
                window.attributes = window.attributes.apply {
                    width = dialogWidth
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView?>(R.id.title)
        val buttons = view.findViewById<LinearLayout?>(R.id.buttons)

        // The listener returns CONSUMED, so child views get no insets; the title's top padding
        // becomes the status bar height, overwriting the layout's own.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _: View?, insets: WindowInsetsCompat ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            title?.updatePadding(top = statusBars.top)

            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            // Keyboard height wins over the navigation bar: with an 800 px keyboard and a 48 px
            // bar the bottom padding is 800, not 848.
            if (imeBottom > 0) {
                buttons?.updatePadding(bottom = imeBottom)
            } else {
                insets.getInsets(WindowInsetsCompat.Type.navigationBars()).let { navInsets ->
                    buttons?.updatePadding(bottom = navInsets.bottom)
                }
            }
            WindowInsetsCompat.CONSUMED
        }
    }
}
