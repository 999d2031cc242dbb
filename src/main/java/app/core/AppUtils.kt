/*
 * Stateless helpers for byte splitting and XOR masking, bit masks, size, duration and count
 * formatting, URL clean-up, group-tree lookup, and launching video and battery prompts. The only
 * shared state is one SecureRandom-backed generator, which randomAlphanumeric uses and
 * generateSessionId builds on together with xorBytes and the salt in AppState.preLoad. formatSpeed
 * reuses formatFileSize and Int.text reuses formatWithUnit. AppState.preLoad must be set before
 * generateSessionId runs, or the !! throws.
 */
package app.core

import PModel.FileV2 as FileInfoV2
import PModel.GroupInfoV2
import PModel.TitleFilesV2
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.view.View
import androidx.core.view.j0_2
import androidx.fragment.app.FragmentActivity
import app.files.DigitTable
import fg.BatteryOptimizationHelper
import java.security.SecureRandom
import java.text.DecimalFormat
import java.util.Locale
import kotlin.experimental.xor
import kotlin.random.asKotlinRandom
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object AppUtils {
    /**
     * A single generator serves every randomAlphanumeric call, so each random character comes from
     * SecureRandom.
     */
    private val secureRandom = SecureRandom().asKotlinRandom()

    /**
     * Indices must be distinct and inside input, or the size of rest stops matching and the copy
     * throws. For example, input [10,20,30,40] with indices [2,0] gives selected [30,10] and rest
     * [20,40].
     */
    fun splitBytesByIndices(input: ByteArray, indices: IntArray): Pair<ByteArray, ByteArray> {
        val selected = ByteArray(indices.size)
        val rest = ByteArray(input.size - indices.size)

        var selIdx = 0
        var restIdx = 0

        for (i in indices.indices) {
            selected[selIdx++] = input[indices[i]]
        }

        for (i in input.indices) {
            // This scans indices once for every byte, so the cost is input.size × indices.size,
            // and rest keeps the input order.
            if (i !in indices) {
                rest[restIdx++] = input[i]
            }
        }

        return Pair(selected, rest)
    }

    /**
     * Each position sets one bit, so [0,3] gives 1 or 8 = 9. Int shl uses only the low five bits,
     * so position 33 sets bit 1.
     */
    fun toBitMask(positions: List<Number>): Int = positions.fold(0) { m, i -> m or (1 shl i.toInt()) }
    /**
     * The callback runs at once unless an installed package is listed in helper.packages, the
     * prompt check passes and the app is still under battery optimization. In that case a dialog
     * is shown and the callback goes to its listener.
     */
    @JvmStatic
    fun checkBatteryOptimization(context: FragmentActivity, callback: () -> Any?) {
        val helper = BatteryOptimizationHelper.getInstance()

        val installedApps = context.packageManager.getInstalledApplications(0)
        val installedPackages = installedApps.map { it.packageName }

        // any stops at the first listed package, so shouldShowPrompt runs at most once for each
        // match until one passes.
        val shouldRequest = installedPackages.any { pkg ->
            pkg in helper.packages && BatteryOptimizationHelper.shouldShowPrompt(context, false, false)
        }

        if (shouldRequest) {
            val pm = context.getSystemService(android.content.Context.POWER_SERVICE)
                    as android.os.PowerManager
            if (!pm.isIgnoringBatteryOptimizations(context.packageName)) {

                val dlg = app.tour.AlertDialogFragment()
                val args = el.ButtonsInitializer(2)
                dlg.populateArguments(
                    "تنظیمات کاهشی مصرف باتری", "",
                    ps = app.download.BatteryDialogListener(context, helper, callback, dlg, 3),
                    buttons = args)
                dlg.show(context.supportFragmentManager, "alert")
            } else {
                callback.invoke()
            }
        } else {
            callback.invoke()
        }
    }

    // ----------------------- توابعِ کمکی -----------------------

    fun stripQueryParam(input: String): String {
        val base = input.split(*charArrayOf()).last()
        // An input without '?' comes back as its last split segment, unchanged.
        if ('?' !in base) return base
        val regex = Regex("")
        val match = regex.find(base)
        return match?.groupValues?.get(1) ?: base.split(*charArrayOf())[0]
    }

    /**
     * This uses the system display density, not a Context, and truncates: 10 dp at density 2.75
     * gives 27.5, which becomes 27.
     */
    fun dpToPx(dp: Int): Int =
        (dp * Resources.getSystem().displayMetrics.density).toInt()

    /**
     * The thresholds are binary, so 1536.0 takes the second branch with the value 1.5.
     */
    fun formatFileSize(bytes: Double): String = when {
        bytes < 1024 -> String.format("", bytes)
        bytes < 1024 * 1024 -> String.format("", bytes / 1024)
        bytes < 1024 * 1024 * 1024 -> String.format("", bytes / (1024 * 1024))
        else -> String.format("", bytes / (1024 * 1024 * 1024))
    }

    /** A transfer speed in bytes per second, in formatFileSize's units. */
    fun formatSpeed(bytesPerSecond: Double): String = formatFileSize(bytesPerSecond)

    fun formatWithUnit(value: Double, unit: String): String =
        String.format(Locale.ENGLISH, "", value, unit)

    fun formatDuration(seconds: Int): String {
        val s = seconds.toLong()
        val days = s / 86400
        val hours = (s % 86400) / 3600
        val minutes = (s % 3600) / 60
        val secs = s % 60
        // 90061 s breaks into 1 day, 1 h, 1 min and 1 s, and only days and hours are shown. 3725 s
        // shows hours and zero-padded minutes (1 and 02). Negative input falls into the
        // seconds-only branch.
        return when {
            days > 0 -> "${days}${hours}"
            hours > 0 -> "${hours}${minutes.toString().padStart(2, '0')}"
            s < 60 -> "${secs.toString().padStart(2, '0')}"
            else -> "${minutes}${secs.toString().padStart(2, '0')}"
        }
    }

    fun generateSessionId(): String {
        // 100 random characters in chunks of 60 give two segments of 60 and 40 joined by '.'.
        val segment1 = randomAlphanumeric(100).chunked(60).joinToString(".")
        val x = xorBytes(AppState.preLoad!!.Salt.toByteArray(), 0x45).toString(Charsets.UTF_8)
        // ساخت رشتهٔ نهایی
        val sessionId = segment1 + "."+x

        return sessionId
    }

    fun randomAlphanumeric(length: Int): String {
        // The alphabet holds 36 characters: lowercase letters and digits.
        val allowed =('a'..'z') + ('0'..'9')
        val list = mutableListOf<Char>()
        for(i in 1.. length){
        list.add( allowed.random(secureRandom))}
        return list.joinToString("")
    }

    fun findFilesByIdPath(v: TitleFilesV2, idPath: List<Long>): List<FileInfoV2>? {
        // An empty path yields an empty list, not the files of the root group.
        if (idPath.isEmpty()) return listOf()
        var base: GroupInfoV2? = v.Items
        for (id in idPath) {
            // Each id selects the matching child of the current group. The first id with no match
            // ends the walk with an empty list.
            base = base?.Child?.find { it.id == id } ?: return listOf()
        }
        return base?.Files
    }

    fun Number.formatCount(): String {
        val num = this.toInt()
        // Above 999 the value is divided by 1024.0, not 1000.
        return if (num > 999) {
            String.format("", num / 1024.0)
        } else {
            String.format("", num)
        }
    }
    fun openVideoUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The text after the last '=' becomes the video id, so "...watch?v=abc" gives
        // "vnd.youtube:abc". NEW_TASK lets a non-Activity context start the intent.
        intent.data = Uri.parse("vnd.youtube:" + url.split("=").last())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val webIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        try {
            context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            context.startActivity(webIntent)
        }
    }


    fun normalizeUrlPath(input: String): String {
        // A placeholder host lets OkHttp parse and percent-encode the input, so "a b/c?x=1" yields
        // "a%20b/c?x=1". Input that fails to parse yields "".
        val dummy = "http://1.2.3.4/$input".toHttpUrlOrNull()
        val pathPart = dummy?.encodedPath ?: ""
        val queryPart = dummy?.encodedQuery ?: ""
        val result = if (queryPart.isNotEmpty()) "$pathPart?$queryPart" else pathPart
        return if (result.startsWith("/")) result.substring(1) else result
    }


    /**
     * The same mask is applied to every byte, so applying it twice restores the data.
     */
    fun xorBytes(data: ByteArray, mask: Byte): ByteArray {
        return data.map { (it xor mask) }.toByteArray()
    }

    fun View.requestFocusSafely()  {
        this.requestFocus()
        // Focus is requested at once and again from a runnable posted to the view's queue, which
        // runs later on the UI thread.
        this.post(j0_2(this, 5))
    }

    fun Int.text(): String {
        return when {
            // The thresholds are decimal, so 1_500_000 is passed to formatWithUnit as 1.5.
            this.toInt() >= 1_000_000_000 -> formatWithUnit(this.toInt() / 1_000_000_000.0, "")
            this.toInt() >= 1_000_000 -> formatWithUnit(this.toInt() / 1_000_000.0, "")
            this.toInt() >= 1_000 -> formatWithUnit(this.toInt() / 1_000.0, "")
            else -> "${this.toInt()}"
        }
    }

    fun Int.localizeDigits(): String {
        // Thousands are grouped first, then each ASCII digit is swapped for its entry in
        // DigitTable.digits. Separators, the minus sign and any non-ASCII digits from the default
        // locale pass through unchanged.
        val formatter = DecimalFormat("#,###")
        val base = formatter.format(this)

        return buildString {
            for (ch in base) {
                when (ch) {
                    in '0'..'9' -> append(DigitTable.digits[ch - '0'])
                    else         -> append(ch)
                }
            }
        }
    }
    fun formatLargeNumber(number: Long): String {
        return when {
            // %.0f rounds half up to a whole number, so 1_500_000_000 gives n = 1.5 and prints 2.
            number >= 1_000_000_000_000-> {
                val n = number.toDouble() / 1_000_000_000_000
                String.format("%.0f ترلیون %s", n, "")
            }
            number >= 1_000_000_000 -> {
                val n = number.toDouble() / 1_000_000_000
                String.format("%.0f بیلیون %s", n, "")
            }
            number >= 1_000_000 -> {
                val n = number.toDouble() / 1_000_000
                String.format("%.0f میلیون %s", n, "")
            }
            number >= 1_000 -> {
                val n = number.toDouble() / 1_000
                String.format("", n, "")
            }
            else -> {
                String.format("", number, "")
            }
        }
    }

}
