/*
 * Exercises the group list screen, where every test starts with groups 1 and 2 in the box and the
 * RecyclerView lists them in that order. Rows are reached by forcing a measure and layout, so the
 * list binds view holders without a real window. Clicks on a row, its delete button or its default
 * button are then checked against the box, the LongKeyValue settings, local broadcasts, toasts and
 * the adapter's items. The add button's wizard is never run: its result is delivered by hand,
 * after the new group has been put in the box.
 */
package com.priridex.app.ui.Activities

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.testing.WorkManagerTestInitHelper
import app.store.openStoreUnlessArm
import com.priridex.app.Classess.Database.Groups
import com.priridex.app.Classess.Database.LongKeyValue
import com.priridex.app.R
import com.priridex.app.oskol
import keys.StoredKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import startup.CacheMaintainer

@RunWith(RobolectricTestRunner::class)
class GroupListActivityTest {

  private val context get() = RuntimeEnvironment.getApplication()
  private val groups get() = CacheMaintainer.boxStore.boxFor(Groups::class.java)
  private val keys get() = CacheMaintainer.boxStore.boxFor(LongKeyValue::class.java)

  @Before
  fun fresh() {
    // Waits up to 20 s of real time for the app's start-up job, idling the main looper meanwhile,
    // so that job has finished before the groups below are put.
    val end = System.currentTimeMillis() + 20_000
    while (oskol.initJob?.isCompleted == false && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(10)
    }
    openStoreUnlessArm()
    WorkManagerTestInitHelper.initializeTestWorkManager(context)
    // Both groups have no times set, and row positions 0 and 1 are groups 1 and 2.
    groups.put(Groups(1, "فیلم‌ها", true, false, false, -1, -1, "/sdcard/Movies", null, 0, 8, false))
    groups.put(Groups(2, "سریال‌ها", true, false, false, -1, -1, "/sdcard/Series", null, 0, 8, false))
  }

  private fun open(): GroupListActivity = Robolectric.buildActivity(GroupListActivity::class.java).setup().get()

  private fun row(activity: GroupListActivity, position: Int): View {
    val list = activity.findViewById<RecyclerView>(R.id.group_list)
    // The layout pass is what lets findViewHolderForAdapterPosition return a bound holder. A
    // position outside the 1000 by 2000 box would still give null, and the !! then fails the test.
    list.measure(0, 0)
    list.layout(0, 0, 1000, 2000)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
  }

  private fun findByText(root: View, text: String): View? {
    if (root is TextView && root.text.toString() == text) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) findByText(root.getChildAt(i), text)?.let { return it }
    return null
  }

  @Test
  fun aGroupsRowOpensItsSettings() {
    val activity = open()
    assertEquals("سریال‌ها", row(activity, 1).findViewById<TextView>(R.id.group_name).text.toString())
    row(activity, 1).performClick()
    // The click is only recorded by the shadow and nothing is launched, so the test reads the
    // target class and GROUP_ID from the recorded intent.
    val next = shadowOf(activity).nextStartedActivity
    assertEquals(GroupEditActivity::class.java.name, next.component!!.className)
    assertEquals(2L, next.getLongExtra("GROUP_ID", -1))
  }

  @Test
  fun deletingAGroupAsksFirstThenRemovesItAndTheRememberedChoice() {
    // Group 1 is the remembered default and a remembered action is stored alongside it. Deleting
    // group 1 must clear both keys.
    keys.put(LongKeyValue(StoredKey.DefaultSelectedDownloadGroup.key, 1))
    keys.put(LongKeyValue(StoredKey.RememberActionForDownloadManager.key, 0))
    val changed = ArrayList<Long>()
    LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
      override fun onReceive(c: Context, intent: Intent) { changed.add(intent.getLongExtra("GROUP_ID", -1)) }
    }, IntentFilter("GROUP_SETTINGS_CHANGED"))
    val activity = open()
    row(activity, 0).findViewById<View>(R.id.group_delete).performClick()
    // The delete button only opens a confirmation dialog. Nothing is removed until the dialog's
    // button with the label below is clicked.
    shadowOf(Looper.getMainLooper()).idle()
    val dialog = ShadowDialog.getLatestDialog()
    findByText(dialog.window!!.decorView, "حذف")!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()

    assertNull(groups.get(1))
    // The adapter drops the deleted row in place, leaving only group 2.
    assertEquals(listOf(2L), activity.adapter.items.map { it.id })
    // Exactly one settings-changed broadcast is sent, carrying the deleted group's id.
    assertEquals(listOf(1L), changed)
    assertNull(keys.get(StoredKey.DefaultSelectedDownloadGroup.key))
    assertNull(keys.get(StoredKey.RememberActionForDownloadManager.key))
    assertEquals("گروه حذف شد", ShadowToast.getTextOfLatestToast())
  }

  @Test
  fun theRememberedGroupsDefaultButtonForgetsIt() {
    // Group 2 is the remembered default, so only its row shows the default button.
    keys.put(LongKeyValue(StoredKey.DefaultSelectedDownloadGroup.key, 2))
    val activity = open()
    assertEquals(View.GONE, row(activity, 0).findViewById<View>(R.id.group_default).visibility)
    val button = row(activity, 1).findViewById<View>(R.id.group_default)
    assertEquals(View.VISIBLE, button.visibility)
    // No looper idle is needed here: the key is removed and the button hidden within the click
    // itself.
    button.performClick()
    assertNull(keys.get(StoredKey.DefaultSelectedDownloadGroup.key))
    assertEquals(View.GONE, button.visibility)
  }

  @Test
  fun theWizardsNewGroupJoinsTheList() {
    val activity = open()
    activity.findViewById<View>(R.id.btn_add_group).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    // The add button starts GroupWizardActivity, which the shadow only records.
    val wizard = shadowOf(activity).nextStartedActivity
    assertEquals(GroupWizardActivity::class.java.name, wizard.component!!.className)
    // Group 3 goes into the box before the OK result arrives, so the reload on RESULT_OK is what
    // brings it into the adapter, after groups 1 and 2.
    groups.put(Groups(3, "مستند", true, false, false, -1, -1, "/sdcard/Docs", null, 0, 8, false))
    shadowOf(activity).receiveResult(wizard, Activity.RESULT_OK, null)
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals("گروه با موفقیت ایجاد شد", ShadowToast.getTextOfLatestToast())
    assertEquals(listOf(1L, 2L, 3L), activity.adapter.items.map { it.id })

    activity.findViewById<View>(R.id.btn_add_group).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    // A cancelled wizard is answered only with its toast.
    shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_CANCELED, null)
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals("ایجاد گروه لغو شد", ShadowToast.getTextOfLatestToast())
  }
}
