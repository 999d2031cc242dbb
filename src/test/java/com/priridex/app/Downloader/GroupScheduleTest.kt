/*
 * Checks when a download group may run: its daily time window, its network rule, and what happens
 * to a file queued while the window is closed. The window tests feed
 * `GroupChecker.isWithinScheduleTime` times built by `at`. The network test swaps the active
 * network in Robolectric's shadow ConnectivityManager and asks `GroupChecker` again. The queueing
 * test stores group 1 with a window two hours ahead, enqueues a file through `Framework`, and then
 * reads back the database row, the started services and the scheduled alarm.
 */
package com.priridex.app.Downloader

import android.app.AlarmManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.store.openStoreUnlessArm
import com.priridex.app.Classess.Database.DownloadQueue
import com.priridex.app.Classess.Database.Groups
import PModel.FileV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowNetworkInfo
import androidx.work.testing.WorkManagerTestInitHelper
import startup.CacheMaintainer
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class GroupScheduleTest {

    /**
     * Builds group 1 with `from` and `to` as minutes since midnight, stored as Short, and
     * `network` as a Byte; every other constructor argument is fixed. As the tests below show, -1
     * for a bound means that bound is absent.
     */
    private fun group(from: Int, to: Int, network: Int = 0) =
        Groups(1, "Night", true, false, true, from.toShort(), to.toShort(), null, null, network.toByte(), 1, false)

    /**
     * Today's date at `hour`:`minute`; seconds and milliseconds keep their current values.
     */
    private fun at(hour: Int, minute: Int) = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
    }

    @Test
    fun theTimeWindowRunsFromItsStartUpToItsEndAndOverMidnight() {
        // 540 to 1020 minutes. The start is inclusive and the end exclusive: 16:59 is 1019 and
        // inside, 17:00 is 1020 and outside.
        val day = group(9 * 60, 17 * 60)
        assertTrue(GroupChecker.isWithinScheduleTime(day, at(9, 0)))
        assertTrue(GroupChecker.isWithinScheduleTime(day, at(16, 59)))
        assertFalse(GroupChecker.isWithinScheduleTime(day, at(17, 0)))
        assertFalse(GroupChecker.isWithinScheduleTime(day, at(8, 59)))

        // Here `from` (1320) is greater than `to` (360), so the window wraps past midnight. 23:30
        // is 1410 and 05:59 is 359, so both are inside; noon is 720 and outside.
        val night = group(22 * 60, 6 * 60)
        assertTrue(GroupChecker.isWithinScheduleTime(night, at(23, 30)))
        assertTrue(GroupChecker.isWithinScheduleTime(night, at(5, 59)))
        assertFalse(GroupChecker.isWithinScheduleTime(night, at(12, 0)))

        // only a start: from then until midnight; no time at all: always
        assertTrue(GroupChecker.isWithinScheduleTime(group(20 * 60, -1), at(21, 0)))
        // 19:00 is 1140, which is before the start of 1200.
        assertFalse(GroupChecker.isWithinScheduleTime(group(20 * 60, -1), at(19, 0)))
        assertTrue(GroupChecker.isWithinScheduleTime(group(-1, -1), at(3, 0)))
    }

    @Test
    @Suppress("DEPRECATION")
    fun anUnmeteredOnlyGroupWaitsForWifi() {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Replaces the shadow's active network with a connected network of `type`. NetworkInfo is
        // deprecated, hence the suppression on the test.
        fun connect(type: Int) = shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))

        connect(ConnectivityManager.TYPE_MOBILE)
        // Mode 0 accepts any connected network; mode 1 accepts Wi-Fi and refuses mobile.
        assertTrue(GroupChecker.isNetworkAllowed(context, 0))
        assertFalse(GroupChecker.isNetworkAllowed(context, 1))
        // `isGroupAllowedToRun` takes no context, so it reads connectivity by itself. With no time
        // bounds the window is always open, so only the network decides the result.
        assertFalse(GroupChecker.isGroupAllowedToRun(group(-1, -1, network = 1)))

        connect(ConnectivityManager.TYPE_WIFI)
        assertTrue(GroupChecker.isNetworkAllowed(context, 1))
        assertTrue(GroupChecker.isGroupAllowedToRun(group(-1, -1, network = 1)))

        // With no active network at all, even mode 0 is refused.
        shadowOf(manager).setActiveNetworkInfo(null)
        assertFalse(GroupChecker.isNetworkAllowed(context, 0))
    }

    @Test
    fun aFileQueuedOutsideItsGroupsWindowWaitsForAnAlarmAtTheStart() {
        // Called before any box is used.
        openStoreUnlessArm()
        // Group 1 is written fresh below, so any cached copy from an earlier test must not be
        // used.
        Framework.removeGroupFromCache(1)
        val app = RuntimeEnvironment.getApplication()
        // Lets the shadow AlarmManager accept exact alarms, so the scheduler can set one.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // on a device the manifest's start-up provider initializes WorkManager
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // a window that opens two hours from now and closes an hour later
        val now = Calendar.getInstance()
        // Minute of the day now. At 23:10, `minute` is 1390, `from` is 1510 % 1440 = 70 (01:10),
        // and the end is 1570 % 1440 = 130. The modulo keeps both inside 0 to 1439 across
        // midnight.
        val minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        val from = (minute + 120) % 1440
        CacheMaintainer.boxStore.boxFor(Groups::class.java).put(group(from, (minute + 180) % 1440))

        // Queues file 5 under 200 into group 1, whose window is closed right now.
        Framework.enqueue(FileV2(id = 5, urn = "files/5.mkv", Size = 10), 200, 1)

        // the file is queued, nothing is started, and the group's alarm is set for its start
        assertNotNull(CacheMaintainer.boxStore.boxFor(DownloadQueue::class.java).get(5))
        // The window is closed, so no download service has been started.
        assertNull(shadowOf(app).nextStartedService)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        val trigger = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        // Only the hour and minute are compared, so an alarm set for the next day still matches.
        // The next line checks that the alarm lies in the future.
        assertEquals(from, trigger.get(Calendar.HOUR_OF_DAY) * 60 + trigger.get(Calendar.MINUTE))
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())
        // The alarm's PendingIntent carries this action, which is what wakes the
        // scheduled-download check.
        assertEquals("com.priridex.app.ACTION_CHECK_SCHEDULED_DOWNLOADS", shadowOf(alarm.operation).savedIntent.action)
    }
}
