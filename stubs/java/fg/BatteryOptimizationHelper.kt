// Stand-in for the OEM auto-start / background-start permission helper library the app bundles
// (not on Maven Central), under the name the app calls it by. It lists the packages of vendors'
// own background managers; no vendor screen is rebuilt: the screen it checks for and opens is the
// system's battery-optimisation list.
package fg

import android.content.Context
import android.content.Intent
import android.provider.Settings

object BatteryOptimizationHelper {
    /** Packages of vendors' background / auto-start managers; with one installed the app asks. */
    @JvmField
    val packages: List<String> = listOf(
        "com.miui.securitycenter",
        "com.huawei.systemmanager",
        "com.coloros.safecenter",
        "com.oppo.safe",
        "com.vivo.permissionmanager",
        "com.iqoo.secure",
        "com.samsung.android.lool",
        "com.asus.mobilemanager",
        "com.letv.android.letvsafe",
        "com.oneplus.security",
    )

    @JvmStatic
    fun getInstance(): BatteryOptimizationHelper = this

    /**
     * Whether the settings screen is there; with [open] it is also opened ([newTask]: in a task
     * of its own, for a context that is not an activity).
     */
    @JvmStatic
    fun shouldShowPrompt(context: Context, open: Boolean, newTask: Boolean): Boolean {
        val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val available = intent.resolveActivity(context.packageManager) != null
        if (open && available) context.startActivity(intent)
        return available
    }
}
