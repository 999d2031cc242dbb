/*
 * Common set-up for the app's activities. onCreate may lock portrait, then registers three v1_2
 * objects as default-network callbacks; onDestroy unregisters the same three. initActivity draws
 * the window under the system bars and pads the content by their insets. It looks up
 * android.R.id.content, so it needs setContentView first. The remaining methods swap a bottom-bar
 * page into a container and set or clear the selected state of views.
 */
package com.priridex.app.Classess

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.lazy.layout.v1_2
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.menu.HomeFragment
import app.menu.MenuFragment
import app.menu.SearchFragment
import com.priridex.app.R
import com.priridex.app.oskol
import systembars.SystemBarsHelper

/**
 * Base of the app's screens. [portraitOnly] keeps a phone screen upright (the player passes
 * false and turns freely; a TV keeps its own orientation). Also switches the home pages and
 * marks the selected top buttons. Its pages register units in the three registries
 * (HomeFragment in resourceRegistry, AwesomeFilterFragment in actionScheduler, PagedListFragment in
 * navigationState); each registry hears the default network come and go while the screen lives.
 */
open class BaseActivity(private val portraitOnly: Boolean) : AppCompatActivity() {
    /**
     * Each activity makes its own three instances at construction, so all exist before onCreate
     * registers them. Being passed to registerDefaultNetworkCallback means v1_2 is a
     * ConnectivityManager.NetworkCallback.
     */
    val resourceRegistry = v1_2()
    val actionScheduler = v1_2()
    val navigationState = v1_2()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (portraitOnly && !oskol.isTv) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Read through safe calls: with no service, nothing is registered here and nothing is
        // unregistered in onDestroy.
        val connectivity = getSystemService(ConnectivityManager::class.java)
        for (registry in listOf(resourceRegistry, actionScheduler, navigationState)) {
            // A default-network callback follows whichever network the system currently uses, so a
            // registry hears a switch from one network to another, not just one fixed network.
            connectivity?.registerDefaultNetworkCallback(registry)
        }
    }

    override fun onDestroy() {
        val connectivity = getSystemService(ConnectivityManager::class.java)
        // Pairs with onCreate: the same three objects are unregistered, in the same order, before
        // super.onDestroy.
        for (registry in listOf(resourceRegistry, actionScheduler, navigationState)) {
            connectivity?.unregisterNetworkCallback(registry)
            registry.c.removeCallbacksAndMessages(null)
        }
        super.onDestroy()
    }

    /**
     * A screen's set-up after its content view: the window is drawn under transparent system bars
     * (as the app's dialogs are) and the content is padded clear of them.
     */
    fun initActivity() {
        SystemBarsHelper.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { content, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Padding matches each bar's size. For example, a 63-pixel status bar and a 126-pixel
            // navigation bar give top 63 and bottom 126, keeping content out from under both.
            content.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            // Returning CONSUMED stops the insets here, so child views don't pad again for the
            // same bars.
            WindowInsetsCompat.CONSUMED
        }
    }

    /** Shows the page of a bottom bar item in [container]. */
    fun setSelectedPage(activity: AppCompatActivity, id: Int, container: FrameLayout) {
        // navigation_search gives a SearchFragment, navigation_home a MenuFragment, and any other
        // id a HomeFragment; every call makes a new fragment.
        val page: Fragment = when (id) {
            R.id.navigation_search -> SearchFragment()
            R.id.navigation_home -> MenuFragment()
            else -> HomeFragment()
        }
        // Uses the passed activity's fragment manager, so container must have an id in that
        // activity's layout; replace removes whatever the container held.
        activity.supportFragmentManager.beginTransaction().replace(container.id, page).commit()
    }

    fun selectItem(view: View, activity: AppCompatActivity) {
        // Other views keep their state; deselectItems is what clears them.
        view.isSelected = true
    }

    fun deselectItems(vararg views: View) {
        for (view in views) view.isSelected = false
    }
}
