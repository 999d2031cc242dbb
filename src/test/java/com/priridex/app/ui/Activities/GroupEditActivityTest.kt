/*
 * Drives the group settings screen under Robolectric and checks what a save leaves behind: the
 * stored Groups row, a GROUP_SETTINGS_CHANGED local broadcast and the next alarm clock. Each test
 * puts a group in the box, or starts with none. It opens the activity with or without a GROUP_ID
 * extra, works its views through click and pickStartTime, then presses save. click idles the main
 * looper after every press, so posted work has run before the next assertion. Times are stored as
 * minutes after midnight, and a removed time is saved as -1.
 */
package com.priridex.app.ui.Activities

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.store.openStoreUnlessArm
import app.tour.TimePickerDialog
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.Downloader.GroupChecker
import com.priridex.app.Downloader.Service.DownloadWorkScheduler
import com.priridex.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import startup.CacheMaintainer
import com.priridex.app.oskol
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class GroupEditActivityTest {

  /**
   * These are getters, not stored values: each access looks up the application, the box and the
   * alarm service again, so they follow whatever store is open when the test body runs.
   */
  private val context get() = RuntimeEnvironment.getApplication()
  private val groups get() = CacheMaintainer.boxStore.boxFor(Groups::class.java)
  private val alarms get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

  @Before
  fun fresh() {
    // the app's start-up steps (which re-arm every active group) finish before the test's own
    val end = System.currentTimeMillis() + 20_000
    // Polls for at most 20 s of real time and idles the main looper each round, so start-up work
    // posted there can finish. A null initJob makes the condition false and ends the wait at once,
    // and a job still running after 20 s is left running.
    while (oskol.initJob?.isCompleted == false && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    openStoreUnlessArm()
    // Makes AlarmManager.canScheduleExactAlarms report true, so scheduling code that asks first is
    // allowed to set the alarm clock read by the assertions.
    ShadowAlarmManager.setCanScheduleExactAlarms(true)
    // Nothing else sets up WorkManager in this environment, so the test instance is installed
    // before any activity is built.
    WorkManagerTestInitHelper.initializeTestWorkManager(context)
  }

  /**
   * setup() runs create, start and resume, so the views already show the group's stored values
   * when this returns.
   */
  private fun open(groupId: Long): GroupEditActivity =
    Robolectric.buildActivity(GroupEditActivity::class.java, Intent(context, GroupEditActivity::class.java).putExtra("GROUP_ID", groupId))
      .setup().get()

  private fun click(activity: GroupEditActivity, id: Int) {
    activity.findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
  }

  /**
   * Searches the view tree depth first for a TextView whose text equals text exactly. The first
   * match in child order wins, and null means none, which the callers' !! turns into a failed
   * test.
   */
  private fun findByText(root: View, text: String): View? {
    if (root is TextView && root.text.toString() == text) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) findByText(root.getChildAt(i), text)?.let { return it }
    return null
  }

  /** Opens the start section (its schedule on, auto-start off) and picks [hour]:[minute]. */
  private fun pickStartTime(activity: GroupEditActivity, hour: Int, minute: Int) {
    click(activity, R.id.headerStartTime)
    click(activity, R.id.btnPickStartTime)
    // The cast fails the test unless the latest dialog is the app's TimePickerDialog opened by
    // btnPickStartTime.
    val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
    // The pickers are set directly and the dialog's button with the label below applies them. The
    // looper is not idled here, so anything that click posts runs at the next idle.
    dialog.hourPicker.value = hour
    dialog.minutePicker.value = minute
    findByText(dialog.window!!.decorView, "✓ تأیید")!!.performClick()
  }

  @Test
  fun editingAGroupsStartTimeAndChunksSavesAndReschedulesIt() {
    // Group 1 starts with no start or stop time (-1, -1) and 8 chunks.
    groups.put(Groups(1, "فیلم‌ها", true, false, true, -1, -1, "/sdcard/Movies", null, 0, 8, false))
    // Collects the GROUP_ID of each settings-changed broadcast, so the test can check that the
    // save sends exactly one, for group 1.
    val changed = ArrayList<Long>()
    LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
      override fun onReceive(c: Context, intent: Intent) { changed.add(intent.getLongExtra("GROUP_ID", -1)) }
    }, IntentFilter("GROUP_SETTINGS_CHANGED"))
    val activity = open(1)
    assertEquals("فیلم‌ها", activity.etGroupName.text.toString())
    assertTrue(activity.isEdit)

    // Opening the start section turns its schedule on (and auto-start off); the time is picked: 02:15.
    pickStartTime(activity, 2, 15)
    // The button shows the picked time zero-padded.
    assertEquals("02:15", activity.btnPickStartTime.text.toString())
    activity.sliderMaxDownloadChunks.value = 16f
    assertEquals("تعداد بخش\u200cها: 16", activity.tvMaxDownloadChunksValue.text.toString())

    click(activity, R.id.btnSave)
    val group = groups.get(1)
    // 02:15 is stored as 2 * 60 + 15 = 135 minutes, and the stop time stays at -1.
    assertEquals(135.toShort(), group.fromMinute)
    assertEquals((-1).toShort(), group.toMinute)
    assertEquals(16.toByte(), group.startMaxChunks)
    assertEquals(false, group.autoStart)
    assertEquals(listOf(1L), changed)
    // The save re-armed the group: the next alarm clock fires at the picked 02:15, local time.
    val at = Calendar.getInstance().apply { timeInMillis = alarms.nextAlarmClock!!.triggerTime }
    assertEquals(2, at.get(Calendar.HOUR_OF_DAY))
    assertEquals(15, at.get(Calendar.MINUTE))
    // A successful save finishes the screen.
    assertTrue(activity.isFinishing)
  }

  @Test
  fun aNewGroupWithAStartTimeIsScheduled() {
    // With no GROUP_ID extra the screen starts empty for a new group, so a name and a storage path
    // are typed in before the time.
    val activity = Robolectric.buildActivity(GroupEditActivity::class.java).setup().get()
    activity.etGroupName.setText("مستند")
    // A folder under the app's files directory gives the storage field a real path.
    activity.etStorage.setText(java.io.File(context.filesDir, "docs").path)
    pickStartTime(activity, 2, 15)

    click(activity, R.id.btnSave)
    // single() also fails unless exactly one group with that name was saved.
    assertEquals(135.toShort(), groups.all.single { it.name == "مستند" }.fromMinute)
    val at = Calendar.getInstance().apply { timeInMillis = alarms.nextAlarmClock!!.triggerTime }
    assertEquals(2, at.get(Calendar.HOUR_OF_DAY))
    assertEquals(15, at.get(Calendar.MINUTE))
  }

  @Test
  fun removingTheStartTimeSavesNoScheduleAndCancelsTheAlarm() {
    // The stored times 540 and 600 are 09:00 and 10:00. The group's network type 1 must survive
    // the save.
    val stored = Groups(2, "سریال‌ها", true, false, false, 540, 600, "/sdcard/Series", null, 1, 4, false)
    groups.put(stored)
    // Arms the alarm up front, so the test can see the save cancel it.
    DownloadWorkScheduler.scheduleGroupDownload(context, stored)
    assertNotNull(alarms.nextAlarmClock)
    val activity = open(2)
    assertTrue(activity.switchEnableStartScheduler.isChecked)
    assertEquals("09:00", activity.btnPickStartTime.text.toString())
    // The network field shows the label at the group's networkType index in
    // GroupChecker.networkLabels.
    assertEquals(GroupChecker.networkLabels[1], activity.spinnerDownloadOn.text.toString())

    // Both times are cleared before saving, so the save must write -1 for each and leave no alarm
    // clock.
    click(activity, R.id.btnRemoveStartTime)
    click(activity, R.id.btnRemoveStopTime)
    click(activity, R.id.btnSave)
    val group = groups.get(2)
    assertEquals((-1).toShort(), group.fromMinute)
    assertEquals((-1).toShort(), group.toMinute)
    // Clearing the times leaves the network type untouched.
    assertEquals(1.toByte(), group.networkType)
    assertNull(alarms.nextAlarmClock)
  }
}
