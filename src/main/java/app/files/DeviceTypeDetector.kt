package app.files

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration

/**
 * Tells the device type: a television UI mode is a TV; a device with the leanback feature but
 * without that mode is a box; a screen at least 600 dp on its short side is a tablet or desktop;
 * anything else is a phone.
 */
class DeviceTypeDetector(private val context: Context) {

    fun detect(): DeviceType {
        val configuration = context.resources.configuration
        if (configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION) return DeviceType.ANDROID_TV
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) return DeviceType.ANDROID_BOX
        if (configuration.smallestScreenWidthDp >= 600) return DeviceType.TABLET_OR_DESKTOP
        return DeviceType.PHONE
    }
}
