/*
 * Reacts to bottom-bar selections according to arm; only arm 14 does anything, swapping the
 * account page into main_fragment_container.
 */
package app.account

import androidx.appcompat.app.AppCompatActivity
import com.ismaeldivita.chipnavigation.ChipNavigationBar
import com.priridex.app.R

/**
 * A bottom bar's item listener; [arm] picks the screen's behaviour. Arm 14 (the account screen)
 * shows the page of the chosen item in main_fragment_container unless it is shown already.
 */
class NavItemSelectedListener(private val host: Any, private val arm: Int) : ChipNavigationBar.OnItemSelectedListener {
    override fun onItemSelected(id: Int) {
        when (arm) {
            14 -> {
                val activity = host as AppCompatActivity
                val shown = activity.supportFragmentManager.findFragmentById(R.id.main_fragment_container)
                // The instance check avoids stacking a fresh AccountFragment on a reselect, and
                // other item ids are ignored in this arm.
                if (id == R.id.nav_account && shown !is AccountFragment) {
                    activity.supportFragmentManager.beginTransaction()
                        .replace(R.id.main_fragment_container, AccountFragment())
                        .commit()
                }
            }
        }
    }
}
