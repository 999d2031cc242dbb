/*
 * Walks the three-step group wizard with real clicks. Step 1 picks the storage and the name, step
 * 2 sets the start and stop schedule, step 3 sets the default-group flag, and btnNext on the last
 * step saves. The test then checks the saved Groups row, the alarm clock the scheduler set and the
 * activity's result code. A second test covers step 1's validation and leaving from that step with
 * back.
 */
package com.priridex.app.ui.Activities

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.store.openStoreUnlessArm
import app.tour.TimePickerDialog
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import androidx.work.testing.WorkManagerTestInitHelper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import startup.CacheMaintainer
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class GroupWizardActivityTest {

  @Before
  fun fresh() {
    openStoreUnlessArm()
    // Makes the exact-alarm check pass, so the save can set the alarm clock read at the end of the
    // first test.
    ShadowAlarmManager.setCanScheduleExactAlarms(true)
    // on a device the manifest's start-up provider initializes WorkManager
    WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())
  }

  /**
   * Idles the main looper after the click, so posted work has run before the next assertion.
   */
  private fun click(activity: Activity, id: Int) {
    activity.findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
  }

  /**
   * Searches the view tree depth first for a TextView with exactly this text; the first match in
   * child order wins, and the result is null when there is none.
   */
  private fun findByText(root: View, text: String): View? {
    if (root is TextView && root.text.toString() == text) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) findByText(root.getChildAt(i), text)?.let { return it }
    return null
  }

  @Test
  fun theWizardSavesAScheduledGroupAndSetsItsAlarm() {
    val controller = Robolectric.buildActivity(GroupWizardActivity::class.java).setup()
    val activity = controller.get()
    // Step 1: the app's own storage, which also names the group.
    click(activity, R.id.btnInternal)
    // The step number only advances once step 1's name and storage checks pass.
    click(activity, R.id.btnNext)
    assertEquals(2, activity.currentStep)

    // Step 2: opening the start panel turns its schedule on at the button's 01:00.
    click(activity, R.id.headerStartTime)
    assertTrue(activity.switchEnableStartScheduler.isChecked)
    // The stop time is picked in the time dialog: 07:30.
    click(activity, R.id.btnPickStopTime)
    val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
    dialog.hourPicker.value = 7
    dialog.minutePicker.value = 30
    // Applies the picked 7 and 30 through the dialog's button with this label.
    findByText(dialog.window!!.decorView, "✓ تأیید")!!.performClick()
    assertEquals("07:30", activity.btnPickStopTime.text.toString())
    click(activity, R.id.btnNext)

    // Step 3: the default group; forward saves.
    activity.cbDefaultGroup.isChecked = true
    // Forward on step 3 saves the group and finishes the wizard.
    click(activity, R.id.btnNext)

    val group = CacheMaintainer.boxStore.boxFor(Groups::class.java).all.single()
    assertEquals("حافظه داخلی گوشی", group.name)
    // 01:00 is stored as 60 minutes, and 07:30 as 7 * 60 + 30 = 450.
    assertEquals(60.toShort(), group.fromMinute)
    assertEquals(450.toShort(), group.toMinute)
    // The app's own storage is saved as an empty firstPath.
    assertEquals("", group.firstPath)
    assertTrue(group.defaultGroup)
    // Network type 0, 8 chunks and no SAF are what the wizard saves when those fields are left
    // alone.
    assertEquals(0.toByte(), group.networkType)
    assertEquals(8.toByte(), group.startMaxChunks)
    assertFalse(group.useSaf)

    // The scheduler set the group's start as an alarm clock at 01:00.
    val alarm = (activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextAlarmClock
    assertNotNull(alarm)
    val at = Calendar.getInstance().apply { timeInMillis = alarm!!.triggerTime }
    // The alarm follows the start time, 01:00, not the stop time.
    assertEquals(1, at.get(Calendar.HOUR_OF_DAY))
    assertEquals(0, at.get(Calendar.MINUTE))
    assertTrue(activity.isFinishing)
    assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
  }

  @Test
  fun theFirstStepNeedsANameAndAStorage() {
    val activity = Robolectric.buildActivity(GroupWizardActivity::class.java).setup().get()
    // The name is checked before the storage. An empty step shows the name toast first, and the
    // storage toast appears only once a name is set.
    click(activity, R.id.btnNext)
    assertEquals("لطفاً نام گروه را وارد کنید", ShadowToast.getTextOfLatestToast())
    activity.etGroupName.setText("فیلم‌ها")
    click(activity, R.id.btnNext)
    assertEquals("لطفاً محل ذخیره را انتخاب کنید", ShadowToast.getTextOfLatestToast())
    assertEquals(1, activity.currentStep)

    // Back on the first step leaves without a group.
    click(activity, R.id.btnBack)
    assertTrue(activity.isFinishing)
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    assertTrue(CacheMaintainer.boxStore.boxFor(Groups::class.java).all.isEmpty())
  }
}
