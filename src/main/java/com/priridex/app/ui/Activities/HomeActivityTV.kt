package com.priridex.app.ui.Activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.pager.ActionInvoker as ActionWrapper
import com.velvovik.adapters.exchange.rendering.mraid.methods.OnKeyDispatcher as f_2
import com.inmobi.media.ip
import com.priridex.app.Classess.BaseActivity
import com.priridex.app.R
import el.DefaultCallback
import app.ui.callbacks.DialogFragmentLoader
import app.ui.callbacks.HomeViewModel
import app.ui.callbacks.SplashActions
import app.ui.callbacks.TvClickHandler
import app.ui.callbacks.TvMenuAction
import ie.LoadingControl
import ie.NavigationController
import app.files.DeviceType
import app.files.DeviceTypeDetector
import app.toast.ToastHelper
import app.tour.AlertDialogFragment
import app.tour.MessageLevel
import app.menu.HomeHost
import app.menu.TvHomeFragment
import functions.Action0
import functions.BooleanCallback

/**
 * Large-screen variant. Only box, TV and tablet/desktop devices get a layout and the TV handlers.
 */
class HomeActivityTV : BaseActivity(true),
    HomeHost {
    lateinit var mainContainer: FrameLayout

    var lastBackPressTime: Long = 0
    /**
     * Placeholder handlers, replaced only in the large-screen branch of onCreate.
     */
    var tabsHandler: BooleanCallback = SplashActions(9)
    var dismissHandler: BooleanCallback = SplashActions(10)
    var backHandler: BooleanCallback = DefaultCallback(27)

    lateinit var loadingControl : LoadingControl

    val navigationBars = NavigationController(0)
    companion object {
        const val DEFAULT_INDEX = 0
    }

    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /**
     * Cancelable dialog using the shared dialog layout, tagged "FragmentDialog" in the fragment
     * manager.
     */
    fun showFragmentDialog() {
        val dialog = AlertDialogFragment()
        dialog.configure(
            layoutResId = R.layout.dialog_fragment,
            isCancelable = true,
            onViewCreated = DialogFragmentLoader(dialog, 5),
            callback = SplashActions(3)
        )
        dialog.show(supportFragmentManager, "FragmentDialog")
    }

    override fun onBackPressed() {
        // A second press within two seconds closes the activity
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed()
            finish()
        } else {
            val toast = ToastHelper(this, 1)
            toast.show(MessageLevel.INFO, "برای خروج یکبار دیگر تلاش کنید")
            lastBackPressTime = System.currentTimeMillis()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            try {
                onRestoreInstanceState(it)
            } catch (_: Exception) {

            }
        }
        // Until splash has finished its init, go back to it. CLEAR_TASK with NEW_TASK drops this
        // task's stack. The return stops all further setup.
        if (!splash.hasCompletedAddressInit) {
            val intent = Intent(this, splash::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish();
            return
        }


        if (savedInstanceState == null) getIntent().getStringExtra("payload")?.let {
            val intent = Intent(this, NotifyHandler::class.java)
            intent.putExtra("payload", it)
            startActivity(intent)
        }


        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {

                }

                else -> {
                    permissionLauncher.launch(
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                }
            }
        }


        val currentScreenType = DeviceTypeDetector(this).detect()


        // Other device types get no content view, and mainContainer and loadingControl stay
        // unassigned.
        if (currentScreenType ==  DeviceType.ANDROID_BOX||
            currentScreenType == DeviceType.ANDROID_TV||
            currentScreenType ==  DeviceType.TABLET_OR_DESKTOP){
            // Sizes derived from the screen in pixels
            val displayMetrics = resources.displayMetrics
            val heightInPixels = displayMetrics.heightPixels
            val widthInPixels = displayMetrics.widthPixels
            val density = resources.displayMetrics.density
            // Example for 1080x1920 pixels: maxHeight 1080/1.3 = 830, maxWidth 1920*0.7 = 1344,
            // sideMargin 57.6 truncated to 57.
            ph.MathUtils.maxHeight = (heightInPixels / 1.3).toInt()
            h6.AudioManagerProvider.maxWidth = (widthInPixels * 0.7).toInt()
            fl.MetadataParser.sideMargin = (widthInPixels * 0.03f).toInt()
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.R) {
                val controller = window.insetsController
                controller?.hide(WindowInsets.Type.statusBars())
            }
            // From API 30 the insets controller hides the status bar; below that FLAG_FULLSCREEN
            // is used.
            if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.R) {
                val controller = window.insetsController
                controller?.hide(WindowInsets.Type.statusBars())
            } else {
                @Suppress("DEPRECATION")
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }

            setContentView(R.layout.activity_home_big)
            mainContainer = findViewById(R.id.main_container)

            loadingControl = LoadingControl(this)
            val handlers = arrayOf<Action0>(
                TvMenuAction(this, 0),
                TvMenuAction(this, 1),
                TvMenuAction(this, 2),
                TvMenuAction(this, 3)
            )
            // Each menu action is wrapped with ActionWrapper(7, ...) in order 0 to 3, so the
            // indices keep their positions.
            val wrappedHandlers = handlers.map<Action0, Action0> { ActionWrapper(7, it) }.toTypedArray()

            tabsHandler =
                ip(15, this, wrappedHandlers)
            dismissHandler =
                TvClickHandler(this, 1)
            backHandler =
                TvClickHandler(this, 2)

            // replace ensures main_container holds one fragment.
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.main_container, TvHomeFragment(), null)
            transaction.commit()


            val vm: HomeViewModel = ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras
            )[HomeViewModel::class.java]

            vm.navigation = navigationBars

            // Key events reach the handler through the decor view.
            window.decorView.setOnKeyListener(f_2(this, 2))
        }

    }

    /**
     * Handles platform and Google search intents. A missing or empty "query" is ignored, and any
     * exception is printed instead of crashing.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        try {
            if (Intent.ACTION_SEARCH == intent.action ||
                "com.google.android.gms.actions.SEARCH_ACTION" == intent.action
            ) {
                val query = intent.getStringExtra("query")
                if (query != null && query.isNotEmpty()) {
                    val dialog = AlertDialogFragment()
                    dialog.configure(
                        layoutResId = R.layout.dialog_fragment,
                        isCancelable = true,
                        onViewCreated = ip(13, dialog, query),
                        callback = DefaultCallback(28)
                    )
                    dialog.show(supportFragmentManager, "SearchDialog")
                }
            }
        } catch (e: Exception) {
            e.message
            e.printStackTrace()
        }
    }

}
