package compat.platform

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

/** Build version helpers. */
object VersionCompat {
    @JvmField
    val BASE_VALUE = 0

    // Queries extension versions on Android 11+; the results are not kept.
    init {
        val sdk = Build.VERSION.SDK_INT
        // Each query is guarded by API 30, the lowest level at which it is made.
        if (sdk >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R)
        }
        if (sdk >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(31)
        }
        if (sdk >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(33)
        }
        if (sdk >= Build.VERSION_CODES.R) {
            SdkExtensions.getExtensionVersion(1000000)
        }
    }

    /**
     * Checks if the codename of the running pre-release build is equal to or later than the given
     * codename.
     *
     * @param codename The codename to check against.
     * @return `true` if the current codename is at least the given one. Always `false` on a
     *   released build.
     */
    @JvmStatic
    fun isCodenameAtLeast(codename: String): Boolean {
        val currentCodename = Build.VERSION.CODENAME
        // "REL" marks a released build, which is never treated as a later pre-release.
        if (currentCodename == "REL") {
            return false
        }

        // Known codenames get an ordering index; unknown ones are compared as strings.
        val currentIndex: Int? = if (currentCodename.uppercase(Locale.ROOT) == "BAKLAVA") 0 else null
        val targetIndex: Int? = if (codename.uppercase(Locale.ROOT) == "BAKLAVA") 0 else null

        return when {
            currentIndex != null && targetIndex != null -> currentIndex >= targetIndex

            currentIndex == null && targetIndex == null ->
                currentCodename.uppercase(Locale.ROOT) >= codename.uppercase(Locale.ROOT)

            // Only one side is known: the known one is the later one.
            else -> currentIndex != null
        }
    }
}
