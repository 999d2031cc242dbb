/*
 * Stateless checks: isGroupAllowedToRun combines the switch with isWithinScheduleTime and
 * isNetworkAllowed, reading the group's fields, the current network and the clock on each call.
 */
package com.priridex.app.Downloader

import android.content.Context
import android.net.ConnectivityManager
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.oskol
import java.util.Calendar

/**
 * The rules a download group sets for when it may run: its switch, its daily time window and the
 * kind of network it may use (the same three kinds DownloadWorkScheduler asks WorkManager for).
 */
object GroupChecker {
    /**
     * The network kinds' labels, in the order of the stored value that isNetworkAllowed and
     * DownloadWorkScheduler read: any connection, an unmetered one only, any but a roaming one.
     */
    val networkLabels = arrayOf("همه شبکه‌ها", "فقط شبکه بدون محدودیت حجم", "همه به‌جز رومینگ")

    /** A group runs when it is switched on, inside its time window and on a network it allows. */
    fun isGroupAllowedToRun(group: Groups): Boolean =
        group.isEnabled && isWithinScheduleTime(group) && isNetworkAllowed(oskol.getAppContext(), group.networkType)

    /**
     * 0 allows any connection, 1 only an unmetered one, 2 any but a roaming one; other values are
     * treated as 0. Without a connection nothing is allowed.
     */
    @Suppress("DEPRECATION")
    fun isNetworkAllowed(context: Context, networkType: Byte): Boolean {
        // A failed cast and a null active network both end in false before networkType is looked
        // at.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val active = manager.activeNetworkInfo ?: return false
        if (!active.isConnected) return false
        return when (networkType.toInt()) {
            // For example, type 1 on a metered mobile connection gives false, while type 0 on the
            // same connection gives true.
            1 -> !manager.isActiveNetworkMetered
            2 -> !active.isRoaming
            else -> true
        }
    }

    /**
     * fromMinute and toMinute are minutes since local midnight, -1 when unset. With both set the
     * window is [from, to), running over midnight when from is later than to (22:00-06:00); with
     * only a start the group may run from then until midnight, with only an end until then; with
     * neither it may always run.
     */
    fun isWithinScheduleTime(group: Groups, now: Calendar = Calendar.getInstance()): Boolean {
        val from = group.fromMinute.toInt()
        val to = group.toMinute.toInt()
        // Only the hour and minute count, giving a value from 0 to 1439; seconds are ignored.
        val minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        // Example: a 22:00-06:00 window stores 1320 and 360, so the last branch applies, and 23:30
        // (1410) passes while 12:00 (720) fails. Equal from and to give an empty range, so such a
        // group never runs.
        return when {
            from == -1 && to == -1 -> true
            to == -1 -> minute >= from
            from == -1 -> minute < to
            from <= to -> minute in from until to
            else -> minute >= from || minute < to
        }
    }
}
