/*
 * A ViewModel holding one nullable navigation controller, null until assigned, which the home
 * screen's pages read.
 */
package app.ui.callbacks

import androidx.lifecycle.ViewModel
import ie.NavigationController

/** Shares the home screen's navigation bars controller with its pages. */
class HomeViewModel : ViewModel() {
    var navigation: NavigationController? = null
}
