/*
 * Fills the account page from AppState.currentUser when the view is created. With no user, the
 * name field shows a not-signed-in note and the age and VIP lines are hidden; otherwise the three
 * fields show the user's details. A later sign-in shows only when the view is created again.
 */
package app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core.AppState
import com.priridex.app.R

/**
 * The account page: the signed-in user (AppState.authInfo) by name, age and VIP level; a note to
 * sign in when no one is.
 */
class AccountFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_account, container, false)
        val name = view.findViewById<TextView>(R.id.account_name)
        val age = view.findViewById<TextView>(R.id.account_age)
        val vip = view.findViewById<TextView>(R.id.account_vip)
        val user = AppState.currentUser
        if (user == null) {
            name.setText(R.string.account_not_signed_in)
            age.visibility = View.GONE
            vip.visibility = View.GONE
        } else {
            // Empty parts are dropped before joining, so a Name with an empty Family gives just
            // the Name, with no trailing space.
            name.text = listOf(user.Name, user.Family).filter { it.isNotEmpty() }.joinToString(" ")
            age.text = getString(R.string.account_age, user.Age)
            vip.text = if (user.Vip) getString(R.string.account_vip_level, user.VipLevel) else getString(R.string.account_no_vip)
        }
        return view
    }
}
