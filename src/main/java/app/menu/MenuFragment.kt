/*
 * Builds the app menu for the current login state: onCreate captures the context and registers the
 * login launcher, then onCreateView inflates the logged-in or logged-out layout and wires each row
 * to a MenuClickListener by action code. Listeners and callbacks reach back into public fields
 * such as cleanCacheText, cacheUtils and loginLauncher, so those are set before any row can be
 * clicked.
 */
package app.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.media3.session.legacy.p_2
import app.actions.IntCallback
import app.core.AppState
import functions.Action0
import functions.BooleanCallback
import app.lists.ListFactory
import app.toast.ToastHelper
import com.inmobi.media.rr
import com.priridex.app.R
import com.priridex.app.oskol
import kotlin.jvm.internal.Ref
import unnamed.ActionClickListener

class MenuFragment(val onLoginClick: Action0 = rr(23)) : Fragment() {
    /** The form the TV dialogs use (DialogFragmentLoader kinds 1 and 7); the leading 1 selects nothing. */
    constructor(mode: Int, onLoginClick: Action0) : this(onLoginClick)

    /**
     * Set in onCreate from requireContext, so it is usable from onCreateView on but throws if read
     * earlier.
     */
    internal lateinit var context: Context
    lateinit var menuFragment: MenuFragment
    lateinit var loginLauncher: ActivityResultLauncher<Intent>

    lateinit var cleanCacheText: TextView
    lateinit var cacheUtils: p_2
    lateinit var cacheStore: ToastHelper
    val titles = ListFactory.of(
        arrayOf(
            "رابط کاربری سازگار با دستگاه ضعیف",
            "رابط کاربری غنی از المان های گرافیکی"
        )
    )
    val subtitles = ListFactory.of(
        arrayOf(
            "استفاده از عناوین انگلیسی",
            "استفاده از عناوین فارسی"
        )
    )
    private val onViewReady: BooleanCallback = IntCallback(7)
    private var isLoggedIn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        context = requireContext()
        cacheStore = ToastHelper(context, 1)
        menuFragment = this
        // Activity result launchers must be registered before the fragment reaches STARTED, which
        // is why this happens in onCreate rather than on click.
        loginLauncher = this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            com.unity3d.services.core.webview.b(this, 21)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null authInfo or a status other than true counts as logged out.
        isLoggedIn = AppState.authInfo?.status == true
        val layoutId = if (isLoggedIn) R.layout.fragment_menu_login else R.layout.fragment_menu_not_login
        val view = inflater.inflate(layoutId, container, false)

        // A new cacheUtils is made for each view, and cleanCacheText is assigned before the size
        // request so MenuCallback type 0 has a label to write into.
        cacheUtils = p_2(18)
        cleanCacheText = view.findViewById(R.id.cleanCache_text)
        cleanCacheText.text = "حذف حافظه کش: ......."
        cacheUtils.C(context, MenuCallback(this, 0))

        view.findViewById<LinearLayout>(R.id.cleanCache).setOnClickListener(MenuClickListener(this, 3))

        // Each id looked up here must exist in the chosen layout; the logged-in branch uses codes
        // 4 to 12 and the logged-out branch uses 0 to 2, matching MenuClickListener.
        if (isLoggedIn) {
            view.findViewById<LinearLayout>(R.id.DownloadManager).setOnClickListener(MenuClickListener(this, 4))
            view.findViewById<LinearLayout>(R.id.Faq).setOnClickListener(MenuClickListener(this, 5))
            view.findViewById<LinearLayout>(R.id.VideoLibrary).setOnClickListener(MenuClickListener(this, 6))
            view.findViewById<LinearLayout>(R.id.Settings).setOnClickListener(MenuClickListener(this, 7))
            view.findViewById<LinearLayout>(R.id.Account).setOnClickListener(MenuClickListener(this, 8))
            view.findViewById<LinearLayout>(R.id.changeAge).setOnClickListener(MenuClickListener(this, 9))
            view.findViewById<LinearLayout>(R.id.changeContentType).setOnClickListener(MenuClickListener(this, 10))
            view.findViewById<LinearLayout>(R.id.DrmService).setOnClickListener(MenuClickListener(this, 11))
            view.findViewById<LinearLayout>(R.id.Logout).setOnClickListener(MenuClickListener(this, 12))
        } else {
            view.findViewById<LinearLayout>(R.id.DownloadManager).setOnClickListener(MenuClickListener(this, 0))
            view.findViewById<LinearLayout>(R.id.Faq).setOnClickListener(MenuClickListener(this, 1))
            view.findViewById<LinearLayout>(R.id.Login).setOnClickListener(MenuClickListener(this, 2))
        }

        bindTitles(view)

        // Runs last, after all listeners and the title are bound.
        onViewReady(view)
        return view
    }

    private fun bindTitles(view: View) {
        val linearLayout = view.findViewById<LinearLayout>(R.id.textTitles)
        val ref = Ref.ObjectRef<View>()
        ref.element = view.findViewById<View>(R.id.textTitles_title)
        // The cast requires textTitles_title to be a TextView; the Ref hands the same view
        // reference to ActionClickListener.
        val titleText = ref.element as TextView

        // Shows the first subtitles entry when oskol.titleText is true, otherwise the last.
        titleText.text = (if (oskol.titleText) subtitles.first() else subtitles.last()) as CharSequence

        linearLayout.setOnClickListener(ActionClickListener(23, this, ref))
    }

}
