/*
 * Holds the current profile, null until set, and weak references to open account observers, so
 * closed screens can still be collected.
 */
package app.account

import java.lang.ref.WeakReference

/** The account screens now open (held weakly) and the profile whose label titles them. */
object AccountRegistry {
    var profile: AccountProfile? = null
    val observers: MutableList<WeakReference<AccountObserver>> = ArrayList()
}

/** A profile of the account; [labelRes] is the string resource naming it. */
class AccountProfile(val labelRes: Int)
