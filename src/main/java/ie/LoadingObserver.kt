/*
 * Ties the loading control to its screen's lifecycle: the destroy event calls hideLoading, which
 * does nothing if the overlay was never shown.
 */
package ie

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** The loading control's watch on its screen: when the screen is destroyed the overlay is hidden. */
class LoadingObserver(private val control: LoadingControl) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        control.hideLoading()
    }
}
