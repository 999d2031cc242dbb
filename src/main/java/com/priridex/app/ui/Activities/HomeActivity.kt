package com.priridex.app.ui.Activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.ismaeldivita.chipnavigation.ChipNavigationBar
import com.priridex.app.Classess.BaseActivity
import com.priridex.app.R
import com.priridex.app.oskol
import app.tour.TooltipDialog
import app.ui.callbacks.HomeViewModel
import app.ui.callbacks.ScrollConfig
import ie.NavigationController
import ie.NavigationEntry
import app.toast.ToastHelper
import app.tour.MessageLevel

/**
 * Main phone screen. Bottom chip bar switches pages in mainContainer; the top menu and search
 * buttons mirror and drive that selection.
 */
class HomeActivity : BaseActivity(true) {
    val navigationBars = NavigationController(0)

    lateinit var searchBtn: ImageButton
    lateinit var menuBtn: ImageButton
    lateinit var blurView: FrameLayout
    var bottomBlur: FrameLayout? = null
    lateinit var topBar: RelativeLayout
    lateinit var mainContainer: FrameLayout

    var lastBackPressTime: Long = 0

    /**
     * Registered as a field so it exists before the activity starts, as AndroidX requires. The
     * result is ignored, so a denied notification permission changes nothing here.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    companion object {
        const val DEFAULT_INDEX = 0
    }


    /**
     * Fades blurView from fully opaque to transparent over 300 ms. Both blur layers are hidden
     * only in onAnimationEnd so the fade stays visible. bottomBlur may be null, hence the
     * null-tolerant call.
     */
    fun animateBlurOut() {
        val valueAnimator = ValueAnimator.ofFloat(1f, 0f)
        valueAnimator.duration = 300L
        valueAnimator.addUpdateListener { animation ->
            blurView.alpha = animation.animatedValue as Float
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                blurView.visibility = FrameLayout.GONE
                bottomBlur?.visibility = FrameLayout.GONE
            }
        })
        valueAnimator.start()
    }

    /**
     * Starting from 0, the first press always shows the hint. Example: a press at t=5000 stores
     * 5000; a second at 6500 passes 7000 > 6500 and closes; one at 7100 shows the hint again and
     * restarts the window.
     */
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

        // A failing restore is swallowed so a bad saved bundle cannot abort creation.
        savedInstanceState?.let {
            try {
                onRestoreInstanceState(it)
            } catch (_: Exception) {

            }
        }

        // A notification payload is passed to NotifyHandler on top of this activity, which still
        // finishes its own setup below.
        if (savedInstanceState == null) intent.getStringExtra("payload")?.let {
            val intent = Intent(this, NotifyHandler::class.java).apply {
                putExtra("payload", it)
            }
            startActivity(intent)
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33; older versions skip the
        // request.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                }

                else -> {
                    permissionLauncher.launch(
                        android.Manifest.permission.POST_NOTIFICATIONS
                    )
                }
            }
        }

        setContentView(R.layout.activity_home)
        searchBtn = findViewById(R.id.search_btn)
        menuBtn = findViewById(R.id.menu_btn)
        blurView = findViewById(R.id.blurView)
        bottomBlur = findViewById(R.id.bottom_Blur)
        topBar = findViewById(R.id.top_bar)
        mainContainer = findViewById(R.id.main_container)
        val bottomNav = findViewById<ChipNavigationBar>(R.id.bottom_navigation)

        // Bottom bar is added first, then top bar; entries keep this order. The two differ only in
        // the last argument, 100 versus 0.
        navigationBars.entries.add(NavigationEntry(bottomNav, ScrollConfig(21), ScrollConfig(
            21
        ), 100))
        navigationBars.entries.add(NavigationEntry(topBar, ScrollConfig(21), ScrollConfig(
            21
        ), 0))

        val vm: HomeViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[HomeViewModel::class.java]

        // The controller is shared through the ViewModel so anything using the same ViewModelStore
        // sees these entries.
        vm.navigation = navigationBars

        bottomNav.setOnItemSelectedListener { id ->
            setSelectedPage(this, id, mainContainer)
            // The first selection after the container was hidden reveals it again. Any blur is
            // cleared on page selection; RenderEffect needs API 31, so older devices have none.
            if (mainContainer.visibility != FrameLayout.VISIBLE) {
                mainContainer.visibility = FrameLayout.VISIBLE
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                mainContainer.setRenderEffect(null)
            }

            // Keeps the top buttons in step with the chosen page. Home marks the menu button and
            // swaps its icon.
            if(id == R.id.navigation_glances){
                deselectItems(searchBtn, menuBtn)
            }else if (id == R.id.navigation_home){
                selectItem(menuBtn,this)
                menuBtn.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_priridex,
                        null
                    )
                )
                deselectItems(searchBtn)
            }
        }

        // Only a fresh start selects glances; after recreation the restored state is left as is.
        if (savedInstanceState== null){
            bottomNav.setItemSelected(R.id.navigation_glances,true)
        }




        // Four cases. Container shown and home not selected goes to home. Shown with home selected
        // hides it. Hidden and home not selected goes to home. Hidden with home selected shows it
        // blurred with the close icon.
        menuBtn.setOnClickListener {
            if (mainContainer.visibility == FrameLayout.VISIBLE) {
                if (bottomNav.getSelectedItemId() != R.id.navigation_home){
                    deselectItems(searchBtn)
                    selectItem(menuBtn, this)
                    bottomNav.setItemSelected(R.id.navigation_home, true)
                }else{
                    // The blur is cleared with the hide so it is not left on the view when shown
                    // again.
                    mainContainer.visibility = FrameLayout.GONE
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        mainContainer.setRenderEffect(null)
                    }
                    selectItem(menuBtn, this)
                    menuBtn.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_menu,
                            null
                        )
                    )
                }
            } else {
                if (bottomNav.getSelectedItemId() != R.id.navigation_home){
                    selectItem(menuBtn, this)
                    deselectItems(searchBtn)
                    bottomNav.setItemSelected(R.id.navigation_home, true)
                }else{
                    mainContainer.visibility = FrameLayout.VISIBLE
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        mainContainer.setRenderEffect(
                            RenderEffect.createBlurEffect(
                                30f,
                                30f,
                                Shader.TileMode.CLAMP
                            )
                        )
                    }
                    menuBtn.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_close_orig,
                            null
                        )
                    )
                    selectItem(menuBtn, this)
                }
            }
        }

        // Search toggles: the first press opens search, a second press returns to glances.
        searchBtn.setOnClickListener {
            if (bottomNav.getSelectedItemId() != R.id.navigation_search){
                deselectItems(menuBtn)
                bottomNav.setItemSelected(R.id.navigation_search, true)
                selectItem(searchBtn, this)
                menuBtn.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_priridex,
                        null
                    )
                )
            } else {
                deselectItems(searchBtn)
                bottomNav.setItemSelected(R.id.navigation_glances, true)
            }
        }

        // Shown while the preference flag is false; this code does not set the flag itself.
        if (!oskol.appPreferences().tooltipHomeMenu) {
            TooltipDialog.show(this,
                menuBtn,
                "منو اصلی اپ",
                "در منوی اپلیکیشن می‌توانید به بخش‌های مختلف دسترسی داشته باشید:\n" +
                "• تنظیمات شخصی‌سازی: برای تغییر ظاهر، زبان و سایر ویژگی‌های اپلیکیشن\n" +
                "• سوالات متداول: پاسخ به پرسش‌های رایج کاربران\n" +
                "• راهنمای استفاده: آموزش کامل نحوه کار با تمام قابلیت‌های اپلیکیشن\n\n" +
                "برای دسترسی به هر بخش، کافیست روی گزینه مورد نظر در منو کلیک کنید.",
                ScrollConfig(22)
            )
        }

    }
}
