/*
 * Account screen. It inflates its layout by hand and checks each required child view in a fixed
 * order. When all of them are present, it builds the binding, shows the layout, wires the bottom
 * navigation, adds an AccountFragment on first creation and sets the title from the current
 * profile. It registers itself in AccountRegistry.observers through a weak reference, and
 * onDestroy removes that entry.
 */
package com.priridex.app.ui.Activities

import com.priridex.app.Classess.BaseActivityHelpers
import app.account.NavItemSelectedListener
import app.account.AccountObserver
import app.account.AccountRegistry
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.ismaeldivita.chipnavigation.ChipNavigationBar
import com.priridex.app.R
import app.account.AccountFragment
import app.databinding.AccountBinding
import java.lang.ref.WeakReference

class AccountActivity : AppCompatActivity(), AccountObserver {
    
    /**
     * Assigned only after every required view is found, so it is uninitialized if onCreate throws.
     */
    lateinit var binding: AccountBinding
    
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131623964, null, false)
        // Id of the required view being looked up; reported if it is missing.
        var missingId = 2131427535
        // missingId is updated before each lookup, so the exception names the first view that is
        // absent. Only the fourth, sixth and eighth views found go into the binding; the rest are
        // only checked for presence.
        if ((view.findViewById<View>(2131427535) as AppBarLayout?) != null) {
            missingId = 2131427856
            if ((view.findViewById<View>(2131427856) as ImageView?) != null) {
                missingId = 2131427858
                if ((view.findViewById<View>(2131427858) as CollapsingToolbarLayout?) != null) {
                    missingId = R.id.main_fragment_container
                    val fragmentContainer = view.findViewById<View>(R.id.main_fragment_container) as FrameLayout?
                    if (fragmentContainer != null) {
                        missingId = 2131428201
                        if ((view.findViewById<View>(2131428201) as CardView?) != null) {
                            missingId = 2131429360
                            val bottomNav = view.findViewById<View>(2131429360) as ChipNavigationBar?
                            if (bottomNav != null) {
                                missingId = 2131429361
                                if ((view.findViewById<View>(2131429361) as TextView?) != null) {
                                    missingId = 2131429362
                                    val titleText = view.findViewById<View>(2131429362) as TextView?
                                    if (titleText != null) {
                                        // The cast assumes the inflated root is a
                                        // CoordinatorLayout; any other root type throws
                                        // ClassCastException.
                                        val root = view as CoordinatorLayout
                                        binding = AccountBinding(root, fragmentContainer, bottomNav, titleText)
                                        setContentView(root)

                                        binding.bottomNav.setOnItemSelectedListener(NavItemSelectedListener(this, 14))

                                        // On recreation the fragment manager restores the existing
                                        // fragment, so adding another one here would duplicate it.
                                        if (savedInstanceState == null) {
                                            supportFragmentManager.beginTransaction()
                                                .add(R.id.main_fragment_container, AccountFragment(), null)
                                                .commit()
                                            binding.bottomNav.setItemSelected(R.id.nav_account, true)
                                        }

                                        // When there is no profile, resource id 0 is passed
                                        // unchanged to BaseActivityHelpers.label.
                                        val resId = AccountRegistry.profile?.labelRes ?: 0
                                        binding.titleText.setText(BaseActivityHelpers.label(resId))

                                        // A weak reference, so the registry does not keep the
                                        // activity reachable; onDestroy removes this entry.
                                        AccountRegistry.observers.add(WeakReference(this))
                                        AccountRegistry.observers.size
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into a readable
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public override fun onDestroy() {
        val observers = AccountRegistry.observers
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val reference = iterator.next()
            // An identity comparison finds this activity's own entry, and the loop breaks right
            // after remove, so the iterator is never advanced over the changed list.
            if (reference.get() === this) {
                observers.remove(reference)
                observers.size
                break
            }
        }
        super.onDestroy()
    }
}
