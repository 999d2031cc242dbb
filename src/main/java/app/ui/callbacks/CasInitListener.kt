/*
 * When ad SDK initialization completes, calls startup.initialize with a fixed string, only in the
 * main process, so other processes skip it.
 */
package app.ui.callbacks

import com.velvovik.sdk.CASUtilities
import com.cleversolutions.ads.InitialConfiguration
import com.cleversolutions.ads.InitializationListener
import com.priridex.app.oskol

class CasInitListener() : InitializationListener{
    override fun onCASInitialized(config: InitialConfiguration) {
        if (CASUtilities.isMainProcess(oskol.appContext())) {
            startup.initialize("yNPOxIaYmIyqq7m1XU9dWVRsLXdwCxEEFg4gKHc3N4DG09Tqr+bj94CPho8QzeetJg==")
        }
    }
}
