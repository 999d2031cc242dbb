/*
 * Robolectric tests of the account screen in both states. With a user set in AppState, it checks
 * the name, the VIP level line, the selected bottom tab, a single AccountFragment and registration
 * in AccountRegistry. Signed out, it checks the sign-in note and that destroying the activity
 * removes it from the registry.
 */
package app.account

import PModel.OAuth
import android.widget.TextView
import app.core.AppState
import com.ismaeldivita.chipnavigation.ChipNavigationBar
import com.priridex.app.R
import com.priridex.app.ui.Activities.AccountActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The account screen (menu entry 8): the signed-in user's page. */
@RunWith(RobolectricTestRunner::class)
class AccountActivityTest {
    @After
    fun signOut() {
        // Cleared after every test so that a sign-in cannot leak into the next test through the
        // shared AppState.
        AppState.authInfo = null
    }

    @Test
    fun showsTheSignedInUser() {
        // Set before the activity is built, so its setup already sees a signed-in user.
        AppState.authInfo = OAuth(status = true, Name = "Demo", Family = "User", Age = 30, Vip = true, VipLevel = 2)
        val activity = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        // Name and Family are shown joined by a single space.
        assertEquals("Demo User", activity.findViewById<TextView>(R.id.account_name).text.toString())
        // Compared with the formatted resource string, so the test does not depend on its wording
        // or language.
        assertEquals(activity.getString(R.string.account_vip_level, 2), activity.findViewById<TextView>(R.id.account_vip).text.toString())
        assertEquals(R.id.nav_account, activity.findViewById<ChipNavigationBar>(R.id.account_bottom_navigation).getSelectedItemId())
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is AccountFragment })
        // Registry entries are references, so each is compared by the identity of the object it
        // holds.
        assertTrue(AccountRegistry.observers.any { it.get() === activity })
    }

    @Test
    fun signedOutShowsTheSignInNoteAndDestroyLeavesTheRegistry() {
        val controller = Robolectric.buildActivity(AccountActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(activity.getString(R.string.account_not_signed_in), activity.findViewById<TextView>(R.id.account_name).text.toString())
        controller.destroy()
        // After destroy, no registry entry may still point at this activity.
        assertTrue(AccountRegistry.observers.none { it.get() === activity })
    }
}
