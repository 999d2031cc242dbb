package com.priridex.app.Classess

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.menu.HomeFragment
import app.menu.MenuFragment
import app.menu.SearchFragment
import com.priridex.app.R
import com.priridex.app.oskol

/**
 * Base of the app's screens. [portraitOnly] keeps a phone screen upright (the player passes
 * false and turns freely; a TV keeps its own orientation). Also switches the home pages and
 * marks the selected top buttons.
 */
open class BaseActivity(private val portraitOnly: Boolean) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (portraitOnly && !oskol.isTv) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /** Shows the page of a bottom bar item in [container]. */
    fun setSelectedPage(activity: AppCompatActivity, id: Int, container: FrameLayout) {
        val page: Fragment = when (id) {
            R.id.navigation_search -> SearchFragment()
            R.id.navigation_home -> MenuFragment()
            else -> HomeFragment()
        }
        activity.supportFragmentManager.beginTransaction().replace(container.id, page).commit()
    }

    fun selectItem(view: View, activity: AppCompatActivity) {
        view.isSelected = true
    }

    fun deselectItems(vararg views: View) {
        for (view in views) view.isSelected = false
    }
}
